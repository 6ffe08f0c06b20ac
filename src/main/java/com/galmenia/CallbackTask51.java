/*
 * Runnable that keeps an SdkActivity and the HashMap reference it was handed, not a copy, for its
 * native run method.
 */
package com.galmenia;

import android.support.util.MsPtzjGEa;

import java.util.HashMap;

public class CallbackTask51 implements Runnable {
    public final SdkActivity activity;
    public final HashMap params;

    static {
        MsPtzjGEa.classesInit0(118);
    }

    public CallbackTask51(SdkActivity activity, HashMap params) {
        this.activity = activity;
        this.params = params;
    }

    @Override // java.lang.Runnable
    public native void run();
}
