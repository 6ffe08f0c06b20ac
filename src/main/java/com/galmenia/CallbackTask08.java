/*
 * Runnable holding an SdkActivity and a raw HashMap; the constructor stores the map reference as
 * given, so the map itself is not copied.
 */
package com.galmenia;

import android.support.util.MsPtzjGEa;

import java.util.HashMap;

public class CallbackTask08 implements Runnable {
    public final SdkActivity activity;
    public final HashMap params;

    static {
        MsPtzjGEa.classesInit0(368);
    }

    public CallbackTask08(SdkActivity activity, HashMap params) {
        this.activity = activity;
        this.params = params;
    }

    @Override // java.lang.Runnable
    public native void run();
}
