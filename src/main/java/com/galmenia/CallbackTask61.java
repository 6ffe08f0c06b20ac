/*
 * AdCloseListener with a native onClosed; it keeps the SdkActivity it was constructed with as the
 * object to act on.
 */
package com.galmenia;

import android.support.util.MsPtzjGEa;

import com.branefen.api.AdCloseListener;

public class CallbackTask61 implements AdCloseListener {
    public final SdkActivity activity;

    static {
        MsPtzjGEa.classesInit0(320);
    }

    public CallbackTask61(SdkActivity activity) {
        this.activity = activity;
    }

    @Override // com.branefen.api.AdCloseListener
    public native void onClosed();
}
