/*
 * ResultCallback with a native onResult that keeps the SdkActivity captured at construction as the
 * target for the success flag and result string.
 */
package com.galmenia;

import android.support.util.MsPtzjGEa;

import com.branefen.api.ResultCallback;

public class CallbackTask55 implements ResultCallback {
    public final SdkActivity activity;

    static {
        MsPtzjGEa.classesInit0(597);
    }

    public CallbackTask55(SdkActivity activity) {
        this.activity = activity;
    }

    @Override // com.branefen.api.ResultCallback
    public native void onResult(boolean success, String result);
}
