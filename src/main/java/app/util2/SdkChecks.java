package app.util2;

import android.os.Build;

/**
 * The Feature checks return true with no condition. The Api checks compare SDK_INT with >=, so the
 * named level itself passes.
 */
public final class SdkChecks {

    public static boolean isFeatureAEnabled() {
        return true;
    }

    public static boolean isFeatureBEnabled() {
        return true;
    }

    public static boolean isFeatureCEnabled() {
        return true;
    }

    /**
     * Whether the device runs Oreo (8.0), or higher.
     */
    public static boolean isApi26OrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }

    /**
     * Whether the device runs Nougat (7.0), or higher.
     */
    public static boolean isApi24OrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
    }

    /**
     * Whether the device runs API level 31, or higher.
     */
    public static boolean isApi31OrLater() {
        // Build.VERSION_CODES.S is API level 31.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.S;
    }

    public static boolean isFeatureDEnabled() {
        return true;
    }

    public static boolean isFeatureEEnabled() {
        return true;
    }

    public static boolean isFeatureFEnabled() {
        return true;
    }

    /**
     * Whether the device runs Q (10.0), or higher.
     */
    public static boolean isApi29OrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    /**
     * Whether the device runs API level 30, or higher.
     */
    public static boolean isApi30OrLater() {
        // Build.VERSION_CODES.R is API level 30.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R;
    }

}
