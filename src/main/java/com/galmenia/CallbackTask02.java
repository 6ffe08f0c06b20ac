/*
 * Runnable that captures an SdkActivity plus a key and a value string, all fixed at construction,
 * for a native run method with no Java body.
 */
package com.galmenia;

import android.support.util.MsPtzjGEa;

public class CallbackTask02 implements Runnable {
    public final SdkActivity activity;
    public final String key;
    public final String value;

    static {
        MsPtzjGEa.classesInit0(123);
    }

    public CallbackTask02(SdkActivity activity, String key, String value) {
        this.activity = activity;
        this.key = key;
        this.value = value;
    }

    @Override // java.lang.Runnable
    public native void run();
}
