/*
 * Finds this process among the running app processes by its pid and reads its importance.
 */
package app.ad.report;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

import java.util.List;

/**
 * Asks the system whether this app's process is in the foreground.
 */
public final class PlatformCheck {
    private PlatformCheck() {
    }

    public static boolean isAppForeground(Context context) {
        // A null context, a missing service or a null process list all count as not in the
        // foreground.
        if (context == null) return false;
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes == null) return false;
        for (ActivityManager.RunningAppProcessInfo info : processes) {
            if (info.pid == Process.myPid()) {
                // Only IMPORTANCE_FOREGROUND counts; any other importance level, such as visible,
                // gives false.
                return info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }
}
