/*
 * Static logging helpers under the tag "AdLog"; logError and logErrorMessage both write at error
 * level, logDebug at debug level.
 */
package ad.util;

import android.util.Log;

/**
 * The ad wrappers' log.
 */
public final class AdLog {
    private static final String TAG = "AdLog";

    private AdLog() {
    }

    public static void logDebug(String msg) {
        Log.d(TAG, msg);
    }

    public static void logError(String msg) {
        Log.e(TAG, msg);
    }

    public static void logErrorMessage(String msg) {
        Log.e(TAG, msg);
    }
}
