/*
 * Runnable that captures an SdkActivity with a key and a value string, all final, for a native run
 * method with no Java body.
 */
package com.galmenia;

import android.support.util.MsPtzjGEa;

public class CallbackTask33 implements Runnable {
    public final SdkActivity activity;
    public final String key;
    public final String value;

    static {
        MsPtzjGEa.classesInit0(181);
    }

    public CallbackTask33(SdkActivity activity, String key, String value) {
        this.activity = activity;
        this.key = key;
        this.value = value;
    }

    @Override // java.lang.Runnable
    public native void run();
}
