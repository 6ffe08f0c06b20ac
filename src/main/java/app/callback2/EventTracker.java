/*
 * Lifecycle callbacks plus two ways to log named events with parameter maps.
 */
package app.callback2;

import android.content.Context;

import java.util.HashMap;

public interface EventTracker extends AdLifecycle {
    void logData(String str, HashMap<String, Object> params);
    void logEvent(Context c, String str, HashMap<String, String> params);

}
