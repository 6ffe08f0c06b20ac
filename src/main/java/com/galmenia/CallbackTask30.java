/*
 * Runnable that binds a single int type to an SdkActivity for its native run method.
 */
package com.galmenia;

import android.support.util.MsPtzjGEa;

public class CallbackTask30 implements Runnable {
    public final SdkActivity activity;
    public final int type;

    static {
        MsPtzjGEa.classesInit0(298);
    }

    public CallbackTask30(SdkActivity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    @Override // java.lang.Runnable
    public native void run();
}
