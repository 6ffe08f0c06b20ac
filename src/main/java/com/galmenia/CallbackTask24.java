/*
 * Runnable bundling an SdkActivity with a type, a message, a long time, a count and a raw HashMap,
 * all final; the map reference is stored, not copied.
 */
package com.galmenia;

import android.support.util.MsPtzjGEa;

import java.util.HashMap;

public class CallbackTask24 implements Runnable {
    public final int count;
    public final int type;
    public final SdkActivity activity;
    public final String message;
    public final long time;
    public final HashMap params;

    static {
        MsPtzjGEa.classesInit0(533);
    }

    /**
     * time is a long, so an int argument widens to it; the HashMap comes last.
     */
    public CallbackTask24(SdkActivity activity, int type, String message, long time, int count, HashMap params) {
        this.activity = activity;
        this.type = type;
        this.message = message;
        this.time = time;
        this.count = count;
        this.params = params;
    }

    @Override // java.lang.Runnable
    public native void run();
}
