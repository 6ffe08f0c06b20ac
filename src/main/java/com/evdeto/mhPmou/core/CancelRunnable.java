package com.evdeto.mhPmou.core;

import android.support.util.MsPtzjGEa;

/**
 * Carries only the core, fixed at construction, for the native run method.
 */
public class CancelRunnable implements Runnable {
    public final SdkCore core;

    static {
        MsPtzjGEa.classesInit0(370);
    }

    public CancelRunnable(SdkCore callbackReadFinishP) {
        this.core = callbackReadFinishP;
    }

    @Override
    public native void run();
}
