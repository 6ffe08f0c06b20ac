/*
 * Static helpers for package, process, signing and device facts, plus string parsing. Most read
 * PackageManager, ActivityManager or Build, catch any failure and return a fallback (-1, an empty
 * string, null or the caller's default) instead of throwing.
 */
package com.vivo.unionsdk.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Process;
import android.view.WindowManager;

import com.vivo.unionsdk.client.loader.PluginClassLoader;

import java.io.InputStream;
import java.security.MessageDigest;
import java.security.cert.Certificate;
import java.util.Enumeration;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

public class Helpers {

    public static int getAppVersionCode(Context context, String packageName) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
        } catch (Exception e) {
            // Returns -1 when the package is not installed or cannot be read.
            return -1;
        }
    }

    public static String formatPackageVersion(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // For example, versionName 1.2.0 with versionCode 12 gives "1.2.0_12". A null
            // versionName gives "null_12".
            return info.versionName + "_" + info.versionCode;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getCurrentProcessNameNew(Context context) {
        // Application.getProcessName exists from API 28. On older versions the running processes
        // are searched for this pid.
        if (Build.VERSION.SDK_INT >= 28) {
            return Application.getProcessName();
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null && am.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
                if (info.pid == Process.myPid()) {
                    return info.processName;
                }
            }
        }
        // Returns null when this pid is not listed or the activity service is unavailable.
        return null;
    }

    // SHA-256 of the signing certificate of the apk file at the path, as hex, or null.
    public static String getSignatureSha256(String apkPath) {
        // The second argument turns on verification, which is what makes each entry's certificates
        // available.
        try (JarFile jar = new JarFile(apkPath, true)) {
            byte[] buffer = new byte[8192];
            Enumeration<JarEntry> entries = jar.entries();
            String result = null;
            while (entries.hasMoreElements()) {
                JarEntry entry = entries.nextElement();
                // Directories carry no certificates, and META-INF holds the signature files
                // themselves, so both are skipped.
                if (entry.isDirectory() || entry.getName().startsWith("META-INF/")) {
                    continue;
                }
                try (InputStream in = jar.getInputStream(entry)) {
                    while (in.read(buffer) != -1) {
                        // entries must be read through before their certificates are known
                    }
                }
                // A single unsigned entry makes the whole result null.
                Certificate[] certs = entry.getCertificates();
                if (certs == null || certs.length == 0) {
                    return null;
                }
                StringBuilder sb = new StringBuilder();
                // Only each entry's first certificate is hashed, and the hex is uppercase.
                for (byte b : MessageDigest.getInstance("SHA-256").digest(certs[0].getEncoded())) {
                    sb.append(String.format("%02X", b));
                }
                // Every checked entry must carry the same certificate. A mismatch gives null.
                if (result != null && !result.equals(sb.toString())) {
                    return null;
                }
                result = sb.toString();
            }
            // An apk with no entries outside META-INF returns null.
            return result;
        } catch (Exception e) {
            LOG.e("Helpers", "signature read failed", e);
        }
        return null;
    }

    // True when the SDK runs from a plugin apk loaded by its own class loader.
    public static boolean isDynamicEnv() {
        return Helpers.class.getClassLoader() instanceof PluginClassLoader;
    }

    public static boolean isFullScreen(Activity activity) {
        return (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;
    }

    // True for a game (a third-party app), false inside the maker's own game centre.
    public static boolean isThirdApp() {
        return true;
    }

    public static boolean isVivoMobile() {
        return "vivo".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static void killCurrentProcess() {
        // Sends the kill signal to this process's own pid.
        Process.killProcess(Process.myPid());
    }

    public static void openByBrowser(Activity activity, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // NEW_TASK starts the browser in its own task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    public static boolean stringToBoolean(String value) {
        // Any text other than "true", ignoring case, gives false, and so does null.
        return Boolean.parseBoolean(value);
    }

    public static boolean stringToBoolean(String value, boolean defaultValue) {
        // Trimming lets " TRUE " parse as true. Only null falls back to the default; other text
        // that is not "true" gives false.
        return value == null ? defaultValue : Boolean.parseBoolean(value.trim());
    }

    public static int stringToInt(String value, int defaultValue) {
        try {
            // A null value, non-numeric text and a number outside the int range all land in the
            // catch. For example, "3000000000" gives defaultValue.
            return Integer.parseInt(value.trim());
        } catch (Exception e) {
            return defaultValue;
        }
    }
}
