// Stand-in for Facebook's app-events logger (an analytics service, not rebuilt). Maven serves
// com.facebook.android:facebook-core (17.0.0) only as an Android archive whose logger needs the SDK
// started with the app's Facebook application id, which the project has none of. This one writes
// each event to the log under the tag "AppEventsLogger".
package com.facebook.appevents;

import android.content.Context;
import android.util.Log;

public class AppEventsLogger {
    private final String mPackageName;

    private AppEventsLogger(Context context) {
        mPackageName = context.getPackageName();
    }

    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger(context);
    }

    /**
     * Only logs the event locally; Facebook's own logger queues it for upload to Facebook.
     */
    public void logEvent(String eventName) {
        Log.i("AppEventsLogger", mPackageName + ": " + eventName);
    }
}
