/*
 * Each get() opens a new wrapper over the same preferences file, so every instance shares one
 * stored time. setTime overwrites it with apply().
 */
package com.vivo.unionsdk;

import android.content.Context;
import android.content.SharedPreferences;

// Keeps the time of the last pay jump.
public class TimeRecorder {
    private final SharedPreferences prefs;

    private TimeRecorder(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("unionsdk_time", Context.MODE_PRIVATE);
    }

    public static TimeRecorder get(Context context) {
        return new TimeRecorder(context);
    }

    public void setTime(long time) {
        prefs.edit().putLong("time", time).apply();
    }
}
