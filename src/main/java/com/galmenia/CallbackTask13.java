/*
 * ResultCallback whose onResult is native; it keeps the SdkActivity it was built with so the
 * success flag and result string can be handled against it.
 */
package com.galmenia;

import android.support.util.MsPtzjGEa;

import com.branefen.api.ResultCallback;

public class CallbackTask13 implements ResultCallback {
    public final SdkActivity activity;

    static {
        MsPtzjGEa.classesInit0(287);
    }

    public CallbackTask13(SdkActivity activity) {
        this.activity = activity;
    }

    @Override // com.branefen.api.ResultCallback
    public native void onResult(boolean success, String result);
}
