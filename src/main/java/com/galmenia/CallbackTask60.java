/*
 * Runnable holding an SdkActivity, a name, an int type and a message, all final; the constructor
 * takes the name first and the message last.
 */
package com.galmenia;

import android.support.util.MsPtzjGEa;

public class CallbackTask60 implements Runnable {
    public final SdkActivity activity;
    public final String message;
    public final String name;
    public final int type;

    static {
        MsPtzjGEa.classesInit0(323);
    }

    public CallbackTask60(SdkActivity activity, String name, int type, String message) {
        this.activity = activity;
        this.name = name;
        this.type = type;
        this.message = message;
    }

    @Override // java.lang.Runnable
    public native void run();
}
