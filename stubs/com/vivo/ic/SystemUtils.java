package com.vivo.ic;

/**
 * Stand-in for the ad SDK's device library check of the phone's maker. The host here
 * (Robolectric) is never that maker's phone.
 */
public final class SystemUtils {
    private SystemUtils() {
    }

    public static boolean isVivoPhone() {
        return false;
    }

    /** The IMEI, which an app on this host can't read: empty. */
    public static String getImei(android.content.Context context) {
        return "";
    }

    public static String getProductName() {
        return android.os.Build.PRODUCT;
    }
}
