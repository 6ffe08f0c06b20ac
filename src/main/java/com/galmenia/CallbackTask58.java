/*
 * Runnable that stores one SdkActivity, fixed at construction, for a native run method with no
 * Java body.
 */
package com.galmenia;

import android.support.util.MsPtzjGEa;

public class CallbackTask58 implements Runnable {
    public final SdkActivity activity;

    static {
        MsPtzjGEa.classesInit0(376);
    }

    public CallbackTask58(SdkActivity activity) {
        this.activity = activity;
    }

    @Override // java.lang.Runnable
    public native void run();
}
