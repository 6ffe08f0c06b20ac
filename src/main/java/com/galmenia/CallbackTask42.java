/*
 * Runnable whose only field is the final SdkActivity it was given, used by its native run method.
 */
package com.galmenia;

import android.support.util.MsPtzjGEa;

public class CallbackTask42 implements Runnable {
    public final SdkActivity activity;

    static {
        MsPtzjGEa.classesInit0(28);
    }

    public CallbackTask42(SdkActivity activity) {
        this.activity = activity;
    }

    @Override // java.lang.Runnable
    public native void run();
}
