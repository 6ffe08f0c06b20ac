package com.evdeto.mhPmou.core;

import android.support.util.MsPtzjGEa;

/**
 * Core and event are stored unchanged at construction, and both are final afterwards.
 */
public class SuccessRunnable implements Runnable {
    public final SdkCore core;
    public final AppConfig event;

    static {
        MsPtzjGEa.classesInit0(277);
    }

    public SuccessRunnable(SdkCore mHandler, AppConfig ICMessage) {
        this.core = mHandler;
        this.event = ICMessage;
    }

    @Override
    public native void run();
}
