/*
 * Runnable binding an int type and a message string to an SdkActivity, all final; the constructor
 * takes the int first.
 */
package com.galmenia;

import android.support.util.MsPtzjGEa;

public class CallbackTask45 implements Runnable {
    public final SdkActivity activity;
    public final String message;
    public final int type;

    static {
        MsPtzjGEa.classesInit0(534);
    }

    public CallbackTask45(SdkActivity activity, int type, String message) {
        this.activity = activity;
        this.type = type;
        this.message = message;
    }

    @Override // java.lang.Runnable
    public native void run();
}
