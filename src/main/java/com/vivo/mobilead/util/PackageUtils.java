/*
 * Reports which apps are installed on the device. It can build one string of user-installed
 * package names, or check a single package through a small access-ordered cache. It also keeps a
 * timestamp, mirrored in AdManager, from which a one-hour expiry is judged. isEnabled delegates
 * the app-list permission check to DeviceInfoManager.
 */
package com.vivo.mobilead.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.decode.StringDecryptor;
import app.decode.StringDecoderB;
import com.vivo.mobilead.manager.AdManager;

public class PackageUtils {
    /**
     * Created on the first isPackageInstalled call and kept for the process.
     */
    private static PackageInstalledCache installedCache;
    /**
     * Zero means not set locally, and getCachedTime then falls back to AdManager's value.
     */
    private static long cachedTime;


    /**
     * Returns "" when there is no context or package manager. Otherwise it returns a prefix
     * followed by package names joined by a separator. If an exception occurs partway, the names
     * gathered so far are still returned.
     */
    public static String getUserAppPackages(Context context) {
        if (context == null || context.getPackageManager() == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        try {
            List<PackageInfo> list = context.getPackageManager().getInstalledPackages(5);
            if (list != null && list.size() > 0) {
                int count = 0;
                // Only non-system packages with non-empty names count toward the cap of 300.
                // Skipped entries do not use up the cap.
                for (int i = 0; i < list.size() && count < 300; i++) {
                    PackageInfo pinfo = list.get(i);
                    if (pinfo != null) {
                        // & binds tighter than |, so this is just flags & FLAG_SYSTEM tested for
                        // non-zero.
                        if ((0 | pinfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) > 0) {
                            continue;
                        } else if (!TextUtils.isEmpty(pinfo.packageName)) {
                            count++;
                            // The prefix is written once, before the first name. Each name is then
                            // followed by a separator.
                            if (sb.length() == 0) {
                                sb.append(StringDecoderB.decode(new byte[]{116}, 15));
                            }
                            sb.append(pinfo.packageName);
                            sb.append(StringDecoderB.decode(new byte[]{11}, 39));
                        }
                    }
                }
            }
        } catch (Exception ignored) {
        }
        
        // Replaces the separator left after the last name.
        if (sb.length() > 1) {
            sb.replace(sb.length() - 1, sb.length(), StringDecryptor.decrypt2(new byte[]{}, 67));
        }
        return sb.toString();
    }

    /**
     * Returns 1 if the package is installed, and 0 if it is not or if the name is empty or the
     * context is null.
     */
    public static int isPackageInstalled(Context context, String pkgName) {
        if (TextUtils.isEmpty(pkgName) || context == null) {
            return 0;
        }
        if (installedCache == null) {
            installedCache = new PackageInstalledCache();
        }
        return installedCache.checkInstalled(context, pkgName);
    }

    /**
     * Stores the time both here and in AdManager, so getCachedTime sees it even after this field
     * is reset.
     */
    public static void setCachedTime(long time) {
        cachedTime = time;
        AdManager.getInstance().setCachedTime(time);
    }

    private static long getCachedTime() {
        return cachedTime != 0 ? cachedTime : (AdManager.getInstance().getCachedTime());
    }

    public static boolean isEnabled() {
        return DeviceInfoManager.getInstance().checkAppListPermission();
    }

    public static boolean isCacheExpired() {
        // Expired once more than 3,600,000 ms, which is one hour, has passed since the cached
        // time.
        return System.currentTimeMillis() - getCachedTime() > 60 * 60 * 1000;
    }

    /**
     * A LinkedHashMap in access order (third constructor argument true), so reads refresh an
     * entry's position. removeEldestEntry drops the least recently used entry once the size passes
     * 10.
     */
    public static class PackageInstalledCache extends LinkedHashMap<String, Integer> {
        private static final int MAX_ENTRIES = 10;
        private static final float loadFactor = 1.0F;

        public PackageInstalledCache() {
            super(11, loadFactor, true);
        }

        @Override
        public boolean removeEldestEntry(Map.Entry eldest) {
            return this.size() > MAX_ENTRIES;
        }

        public int checkInstalled(Context context, String pkgName) {
            // Results are cached both ways, so a package missing at first check stays reported as
            // 0 until its entry is evicted.
            if (this.containsKey(pkgName)) {
                return this.get(pkgName);
            }
            PackageInfo info = null;
            PackageManager mPackageManager = context.getPackageManager();
            if (mPackageManager != null) {
                try {
                    // A missing package makes getPackageInfo throw. The exception is ignored and
                    // leaves info null, which yields 0.
                    info = mPackageManager.getPackageInfo(pkgName, 0);
                } catch (Exception ignored) {
                }
            }
            int installed = 0;
            if (info != null) {
                installed = 1;
            }
            this.put(pkgName, installed);
            return installed;
        }
    }
}
