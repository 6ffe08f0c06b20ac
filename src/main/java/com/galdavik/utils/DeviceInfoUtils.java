/*
 * Static helpers that report the app's version code, the full screen size in pixels, and whether
 * the OS is older than Android 7.
 */
package com.galdavik.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.view.WindowManager;

/**
 * The app's version and the device's screen.
 */
public class DeviceInfoUtils {
    public static long getAppVersionCode(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // From Android P on, the long version code is used. Older releases offer only the int
            // field.
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? info.getLongVersionCode() : info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // Returns 0 when the app's own package cannot be found.
            return 0;
        }
    }

    /**
     * getRealMetrics includes the system bars, so the size covers the whole display. The pair
     * holds the width first, then the height.
     */
    public static Pair<Integer, Integer> getPhysicalScreenSize(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRealMetrics(metrics);
        return new Pair<>(metrics.widthPixels, metrics.heightPixels);
    }

    public static boolean isLowerThenAndroid7() {
        // True only below API level 24.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.N;
    }
}
