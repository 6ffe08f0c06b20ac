package com.evdeto.mhPmou.core;

import android.support.util.MsPtzjGEa;

/**
 * Carries only the core, fixed at construction, for the native run method.
 */
public class RefreshRunnable implements Runnable {
    public final SdkCore core;

    static {
        MsPtzjGEa.classesInit0(52);
    }

    public RefreshRunnable(SdkCore callbackReadStartP) {
        this.core = callbackReadStartP;
    }

    @Override
    public native void run();
}
