/*
 * Logs through Android's Log under the tag AdReport, unless the caller names its own tag.
 */
package app.ad.report;

import android.util.Log;

/**
 * The ad SDK's log.
 */
public final class Logger {
    private static final String TAG = "AdReport";

    private Logger() {
    }

    public static void logDebug(String msg) {
        // String.valueOf turns a null message into the text "null" instead of passing null to Log.
        Log.d(TAG, String.valueOf(msg));
    }

    public static void logInfo(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void logWarning(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void logException(String msg, Throwable t) {
        Log.e(TAG, String.valueOf(msg), t);
    }

    public static void logErrorWithThrowable(String tag, String msg, Throwable t) {
        Log.e(tag, String.valueOf(msg), t);
    }

    public static void logFormatted(String tag, String format, Object... args) {
        // The arguments are appended after the format text as an array, e.g. ("x=%d", 5) logs
        // "x=%d [5]".
        Log.i(tag, String.valueOf(format) + " " + java.util.Arrays.toString(args));
    }
}
