/*
 * Runnable whose only field is the final SdkActivity passed in, read by its native run method.
 */
package com.galmenia;

import android.support.util.MsPtzjGEa;

public class CallbackTask09 implements Runnable {
    public final SdkActivity activity;

    static {
        MsPtzjGEa.classesInit0(605);
    }

    public CallbackTask09(SdkActivity activity) {
        this.activity = activity;
    }

    @Override // java.lang.Runnable
    public native void run();
}
