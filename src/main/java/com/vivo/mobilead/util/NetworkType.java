/*
 * Maps the active network that ConnectivityManager reports onto the SDK's small integer scale.
 * getNetworkType makes every decision, and getNetworkType2, get and isOffline all go through it,
 * so a change to the mapping changes them all. Nothing is cached: each call asks the system again.
 */
package com.vivo.mobilead.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/**
 * The device's network: 0 none, 100 Wi-Fi, 2/3/4/5 for a mobile network's generation, 1 for
 * another connection.
 */
public class NetworkType {
    public static final int NONE = 0;
    public static final int OTHER = 1;
    public static final int WIFI = 100;

    public static int getNetworkType(Context context) {
        NetworkInfo info = activeNetwork(context);
        // A null context, a missing manager or no active network all become NONE. So does a
        // network that exists but is not connected.
        if (info == null || !info.isConnected()) {
            return NONE;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return WIFI;
        }
        if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return OTHER;
        }
        // Only mobile networks reach this switch. GPRS, EDGE, CDMA and 1xRTT count as 2, LTE as 4
        // and NR as 5. Every other subtype, including ones the switch does not list, falls back to
        // 3.
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
                return 2;
            case TelephonyManager.NETWORK_TYPE_LTE:
                return 4;
            case TelephonyManager.NETWORK_TYPE_NR:
                return 5;
            default:
                return 3;
        }
    }

    public static int getNetworkType2(Context context) {
        return getNetworkType(context);
    }

    public static int get(Context context) {
        return getNetworkType(context);
    }

    public static boolean isOffline(Context context) {
        return getNetworkType(context) == NONE;
    }

    public static void unregisterReceiver() {
        // the network's changes reach NetworkChangeReceiver through the manifest: nothing is held here
    }

    private static NetworkInfo activeNetwork(Context context) {
        if (context == null) {
            return null;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager == null ? null : manager.getActiveNetworkInfo();
    }
}
