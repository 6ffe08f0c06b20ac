/*
 * Runnable carrying an SdkActivity and one message string, both set once, for its native run
 * method.
 */
package com.galmenia;

import android.support.util.MsPtzjGEa;

public class CallbackTask46 implements Runnable {
    public final SdkActivity activity;
    public final String message;

    static {
        MsPtzjGEa.classesInit0(496);
    }

    public CallbackTask46(SdkActivity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override // java.lang.Runnable
    public native void run();
}
