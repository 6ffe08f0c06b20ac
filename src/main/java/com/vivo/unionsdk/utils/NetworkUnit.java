/*
 * Each query fetches the active network from ConnectivityManager at the moment of the call. A
 * missing service or no active network counts as disconnected.
 */
package com.vivo.unionsdk.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUnit {

    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isNetConnected(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    public static boolean isWifiConnected(Context context) {
        NetworkInfo info = activeNetwork(context);
        // Any connected type other than Wi-Fi, such as mobile data, gives false.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static String getConnectionType(Context context) {
        NetworkInfo info = activeNetwork(context);
        // The result is "none" when disconnected; otherwise getTypeName gives names such as WIFI
        // or MOBILE.
        return info == null || !info.isConnected() ? "none" : info.getTypeName();
    }
}
