package com.evdeto.ad.view;

import android.support.util.MsPtzjGEa;

public class ManagerTask implements Runnable {
    public final AdManager manager;

    static {
        MsPtzjGEa.classes2Init0(186);
    }

    public ManagerTask(AdManager manager) {
        this.manager = manager;
    }

    @Override
    public native void run();
}
