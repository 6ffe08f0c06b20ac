/*
 * Thin static wrapper that sends one debug message to the Android log.
 */
package logging;

import android.util.Log;

/** Prints a debug line through android.util.Log. */
public class LogPrinter {

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }
}
