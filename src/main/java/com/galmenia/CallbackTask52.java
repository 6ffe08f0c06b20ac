/*
 * Runnable holding an SdkActivity, an int type and a raw HashMap, all final; the map is stored by
 * reference, not copied.
 */
package com.galmenia;

import android.support.util.MsPtzjGEa;

import java.util.HashMap;

public class CallbackTask52 implements Runnable {
    public final SdkActivity activity;
    public final HashMap params;
    public final int type;

    static {
        MsPtzjGEa.classesInit0(413);
    }

    public CallbackTask52(SdkActivity activity, int type, HashMap params) {
        this.activity = activity;
        this.type = type;
        this.params = params;
    }

    @Override // java.lang.Runnable
    public native void run();
}
