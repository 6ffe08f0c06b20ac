/*
 * Static helpers over PackageManager; the private constructor keeps the class from being
 * instantiated.
 */
package util;

import android.content.Context;
import android.content.pm.PackageManager;

/** Reads installed packages. */
public final class PackageUtils {
    private PackageUtils() {
    }

    /** The version code of {@code packageName}, 0 when it isn't installed. */
    public static int getVersionCode(Context context, String packageName) {
        try {
            // getLongVersionCode puts the major version in the upper 32 bits and the plain version
            // code in the lower 32; the int cast keeps only the lower.
            return (int) context.getPackageManager().getPackageInfo(packageName, 0).getLongVersionCode();
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
