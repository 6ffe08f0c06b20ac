/*
 * Runnable holding an SdkActivity with a type, a count and a name, all final; the constructor
 * takes the two ints before the string.
 */
package com.galmenia;

import android.support.util.MsPtzjGEa;

public class CallbackTask27 implements Runnable {
    public final int count;
    public final String name;
    public final SdkActivity activity;
    public final int type;

    static {
        MsPtzjGEa.classesInit0(536);
    }

    public CallbackTask27(SdkActivity activity, int type, int count, String name) {
        this.activity = activity;
        this.type = type;
        this.count = count;
        this.name = name;
    }

    @Override // java.lang.Runnable
    public native void run();
}
