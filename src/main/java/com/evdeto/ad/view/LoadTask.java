package com.evdeto.ad.view;

import android.support.util.MsPtzjGEa;

public class LoadTask implements Runnable {
    public final AdManager manager;

    static {
        MsPtzjGEa.classes2Init0(220);
    }

    public LoadTask(AdManager manager) {
        this.manager = manager;
    }

    @Override
    public native void run();
}
