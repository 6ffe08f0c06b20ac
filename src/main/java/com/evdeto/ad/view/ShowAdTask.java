package com.evdeto.ad.view;

import android.support.util.MsPtzjGEa;

public class ShowAdTask implements Runnable {
    public final AdManager manager;
    public final AdInfo ad;

    static {
        MsPtzjGEa.classes2Init0(193);
    }

    public ShowAdTask(AdManager manager, AdInfo ad) {
        this.manager = manager;
        this.ad = ad;
    }

    @Override
    public native void run();
}
