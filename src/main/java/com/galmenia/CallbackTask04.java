/*
 * Runnable whose only state is the final SdkActivity it was built with, used by its native run
 * method.
 */
package com.galmenia;

import android.support.util.MsPtzjGEa;

public class CallbackTask04 implements Runnable {
    public final SdkActivity activity;

    static {
        MsPtzjGEa.classesInit0(240);
    }

    public CallbackTask04(SdkActivity activity) {
        this.activity = activity;
    }

    @Override // java.lang.Runnable
    public native void run();
}
