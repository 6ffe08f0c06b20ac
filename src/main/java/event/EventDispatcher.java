/*
 * Both overloads write a single info line under the tag AdEvents; target, and extra in the second
 * overload, never appear in it.
 */
package event;

import android.util.Log;

/**
 * Hands the ad code's statistics events on to the log.
 */
public final class EventDispatcher {
    private static final String TAG = "AdEvents";

    private EventDispatcher() {
    }

    public static void dispatch(int eventId, Object target, int action, EventParams params) {
        // A null params logs the text null instead of throwing.
        Log.i(TAG, eventId + " " + action + " " + (params == null ? null : params.data));
    }

    public static void dispatch(int eventId, Object target, int kind, int value, Object extra) {
        Log.i(TAG, eventId + " " + kind + " " + value);
    }
}
