/*
 * Runnable holding an SdkActivity, three ints (type, count, index) and a name, all final, for its
 * native run method.
 */
package com.galmenia;

import android.support.util.MsPtzjGEa;

public class CallbackTask29 implements Runnable {
    public final SdkActivity activity;
    public final int count;
    public final int index;
    public final String name;
    public final int type;

    static {
        MsPtzjGEa.classesInit0(117);
    }

    /**
     * Ints come first and name last, the reverse of the CallbackTask03 constructor.
     */
    public CallbackTask29(SdkActivity activity, int type, int count, int index, String name) {
        this.activity = activity;
        this.type = type;
        this.count = count;
        this.index = index;
        this.name = name;
    }

    @Override // java.lang.Runnable
    public native void run();
}
