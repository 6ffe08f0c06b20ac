/*
 * Attaches a tracker to a Context, then tracks string events.
 */
package app.callback2;

import android.content.Context;

public interface TrackerCallback {
    void attachTracker(Context context);

    void track(String str);
}
