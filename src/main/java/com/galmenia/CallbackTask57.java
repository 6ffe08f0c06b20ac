/*
 * Runnable holding an SdkActivity, a name and four ints (type, count, index, status), all final,
 * for its native run method.
 */
package com.galmenia;

import android.support.util.MsPtzjGEa;

public class CallbackTask57 implements Runnable {
    public final SdkActivity activity;
    public final int count;
    public final int index;
    public final String name;
    public final int status;
    public final int type;

    static {
        MsPtzjGEa.classesInit0(374);
    }

    /**
     * The name comes first, then the four ints in the order type, count, index, status.
     */
    public CallbackTask57(SdkActivity activity, String name, int type, int count, int index, int status) {
        this.activity = activity;
        this.name = name;
        this.type = type;
        this.count = count;
        this.index = index;
        this.status = status;
    }

    @Override // java.lang.Runnable
    public native void run();
}
