/*
 * Runnable holding an SdkActivity with a name and a count, all final; the constructor takes the
 * string before the int.
 */
package com.galmenia;

import android.support.util.MsPtzjGEa;

public class CallbackTask35 implements Runnable {
    public final int count;
    public final String name;
    public final SdkActivity activity;

    static {
        MsPtzjGEa.classesInit0(392);
    }

    public CallbackTask35(SdkActivity activity, String name, int count) {
        this.activity = activity;
        this.name = name;
        this.count = count;
    }

    @Override // java.lang.Runnable
    public native void run();
}
