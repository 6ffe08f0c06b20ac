/*
 * Tells whether the device is a watch or a car head unit by asking PackageManager for either
 * system feature; having either one gives true.
 */
package app.util2;

import android.content.Context;
import android.content.pm.PackageManager;

/** Tells the kinds of device on which the API manager stays off. */
public final class PlatformUtils {
    private PlatformUtils() {
    }

    /** A watch or an Android Auto head unit. */
    public static boolean isRestrictedDevice(Context context) {
        PackageManager packageManager = context.getPackageManager();
        return packageManager.hasSystemFeature(PackageManager.FEATURE_WATCH)
                || packageManager.hasSystemFeature(PackageManager.FEATURE_AUTOMOTIVE);
    }
}
