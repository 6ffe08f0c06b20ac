package com.galmenia;

import android.support.util.MsPtzjGEa;

/**
 * Runnable holding an SdkActivity, a name and three ints, each set once in the constructor, for
 * use by its native run method.
 */
public class CallbackTask03 implements Runnable {
    public final SdkActivity activity;
    public final int count;
    public final int index;
    public final String name;
    public final int type;

    static {
        MsPtzjGEa.classesInit0(97);
    }

    /**
     * Order is name, type, count, index; swapping the three ints still compiles.
     */
    public CallbackTask03(SdkActivity activity, String name, int type, int count, int index) {
        this.activity = activity;
        this.name = name;
        this.type = type;
        this.count = count;
        this.index = index;
    }

    @Override // java.lang.Runnable
    public native void run();
}
