// Stand-in for Facebook's app-events logger (an analytics service, not rebuilt; Maven serves the
// SDK only as an Android archive that needs the app's Facebook id): writes each event to the log
// under the tag "AppEventsLogger".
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

    public void logEvent(String eventName) {
        Log.i("AppEventsLogger", mPackageName + ": " + eventName);
    }
}
