/*
 * Static wrappers over android.util.Log under the caller's tag: logDebug writes at debug level,
 * logVerbose at verbose level and logEvent at info level.
 */
package app.nativebridge;

import android.util.Log;

/**
 * Writes the app's debug messages to the Android log.
 */
public class Logger {
    public static void logDebug(String tag, String message) {
        Log.d(tag, message);
    }

    public static void logVerbose(String tag, String message) {
        Log.v(tag, message);
    }

    public static void logEvent(String tag, String message) {
        Log.i(tag, message);
    }
}
