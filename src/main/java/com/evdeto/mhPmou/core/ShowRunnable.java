package com.evdeto.mhPmou.core;

import android.support.util.MsPtzjGEa;

/**
 * Captures a core and one event at construction. Neither is checked for null.
 */
public class ShowRunnable implements Runnable {
    public final SdkCore core;
    public final AppConfig event;

    static {
        MsPtzjGEa.classesInit0(458);
    }

    public ShowRunnable(SdkCore mHandler, AppConfig ICMessage) {
        this.core = mHandler;
        this.event = ICMessage;
    }

    @Override
    public native void run();
}
