/*
 * Runnable capturing an SdkActivity with a type and a count int; both are final, so each task
 * carries exactly the values it was built with.
 */
package com.galmenia;

import android.support.util.MsPtzjGEa;

public class CallbackTask06 implements Runnable {
    public final SdkActivity activity;
    public final int count;
    public final int type;

    static {
        MsPtzjGEa.classesInit0(111);
    }

    public CallbackTask06(SdkActivity activity, int type, int count) {
        this.activity = activity;
        this.type = type;
        this.count = count;
    }

    @Override // java.lang.Runnable
    public native void run();
}
