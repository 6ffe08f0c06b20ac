package com.evdeto.mhPmou.core;

import android.support.util.MsPtzjGEa;

/**
 * Carries only the core, fixed at construction, for the native run method.
 */
public class StartRunnable implements Runnable {
    public final SdkCore core;

    static {
        MsPtzjGEa.classesInit0(81);
    }

    public StartRunnable(SdkCore mHandler) {
        this.core = mHandler;
    }

    @Override
    public native void run();
}
