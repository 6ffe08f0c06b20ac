package ad.util;

import android.util.Log;

/**
 * Debug log of the ad code.
 */
public class AdLog {
    public static void logDebug(String message) {
        Log.d("AdLog", message);
    }
}
