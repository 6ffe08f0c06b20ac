/*
 * Runnable that pairs an SdkActivity with one name string, fixed at construction, for its native
 * run method to use.
 */
package com.galmenia;

import android.support.util.MsPtzjGEa;

public class CallbackTask07 implements Runnable {
    public final SdkActivity activity;
    public final String name;

    static {
        MsPtzjGEa.classesInit0(186);
    }

    public CallbackTask07(SdkActivity activity, String name) {
        this.activity = activity;
        this.name = name;
    }

    @Override // java.lang.Runnable
    public native void run();
}
