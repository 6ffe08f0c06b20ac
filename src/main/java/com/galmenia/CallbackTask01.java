/*
 * Runnable that keeps one SdkActivity in a final field for its native run method, which has no
 * Java body.
 */
package com.galmenia;

import android.support.util.MsPtzjGEa;

public class CallbackTask01 implements Runnable {
    public final SdkActivity activity;

    static {
        MsPtzjGEa.classesInit0(43);
    }

    public CallbackTask01(SdkActivity activity) {
        this.activity = activity;
    }

    @Override // java.lang.Runnable
    public native void run();
}
