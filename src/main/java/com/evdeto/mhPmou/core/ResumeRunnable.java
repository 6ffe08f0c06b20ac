package com.evdeto.mhPmou.core;

import android.support.util.MsPtzjGEa;

/**
 * Carries only the core, so the native run method receives no other input.
 */
public class ResumeRunnable implements Runnable {
    public final SdkCore core;

    static {
        MsPtzjGEa.classesInit0(385);
    }

    public ResumeRunnable(SdkCore mHandler) {
        this.core = mHandler;
    }

    @Override
    public native void run();
}
