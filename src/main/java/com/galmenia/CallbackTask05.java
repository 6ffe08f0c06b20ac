/*
 * Runnable that stores one SdkActivity reference, fixed at construction, for a native run method
 * with no Java body.
 */
package com.galmenia;

import android.support.util.MsPtzjGEa;

public class CallbackTask05 implements Runnable {
    public final SdkActivity activity;

    static {
        MsPtzjGEa.classesInit0(366);
    }

    public CallbackTask05(SdkActivity activity) {
        this.activity = activity;
    }

    @Override // java.lang.Runnable
    public native void run();
}
