/*
 * Static checks of the host app's manifest. checkActivity resolves an explicit intent to the named
 * activity in the app's own package and throws IllegalStateException if nothing resolves.
 * checkPermissions requires each entry in PermissionList.PERMISSIONS to be declared and throws on
 * the first missing one. On API 23 and later it only logs entries the system reports as denied.
 */
package com.vivo.mobilead.util.manifest;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.util.Log;

import com.vivo.mobilead.util.AdLogger;

import app.decode.StringDecoderB;
import app.decode.StringDecryptor;

public class ManifestChecker {
    private static String TAG = "CheckManifestUtils";

    /**
     * Returns true or throws; it never returns false.
     */
    public static boolean checkActivity(Context context, String activityName) {
        Intent intent = new Intent();
        PackageManager pm = context.getPackageManager();
        intent.setClassName(context.getPackageName(), activityName);
        ResolveInfo resolveInfo = pm.resolveActivity(intent, 0);
        if (resolveInfo == null) {
            Log.i(TAG, activityName + StringDecoderB.decode(new byte[]{}, 235));
            throw new IllegalStateException(StringDecryptor.decrypt2(new byte[]{}, 145) + activityName + StringDecoderB.decode(new byte[]{}, 57));
        }
        return true;
    }

    public static void checkPermissions(Context context) {
        PackageManager pm = context.getPackageManager();
        String packageName = context.getPackageName();
        for (String permission : PermissionList.PERMISSIONS) {
            // A missing declaration throws at the first such permission, and later entries are not
            // checked.
            if (!ManifestChecker.isPermissionRequested(permission, context)) {
                AdLogger.logDebug(TAG, StringDecryptor.decrypt2(new byte[]{}, 113));
                throw new IllegalStateException(StringDecryptor.decrypt2(new byte[]{}, 255) + permission + StringDecoderB.decode(new byte[]{}, 163));
            }

            // Runtime denial on API 23 and later is only logged at debug level, and the loop
            // continues.
            if (Build.VERSION.SDK_INT >= 23) {
                int res = pm.checkPermission(permission, packageName);
                if (PackageManager.PERMISSION_DENIED == res) {
                    AdLogger.logDebug(TAG, StringDecoderB.decode(new byte[]{}, 26) + permission);
                }
            }

        }
    }

    public static boolean isPermissionRequested(String permission, Context context) {
        try {
            // Flag 4096 is PackageManager.GET_PERMISSIONS, which fills requestedPermissions.
            // Matching is exact and case-sensitive, and any exception, an unknown package
            // included, yields false.
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 4096);
            String[] permissions = info.requestedPermissions;
            if (permissions != null) {
                for (int i = 0; i < permissions.length; ++i) {
                    String requested = permissions[i];
                    if (requested.equals(permission)) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }
}
