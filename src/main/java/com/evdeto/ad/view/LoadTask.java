/*
 * Runnable holding only the AdSdkManager, fixed at construction, for its native run to use.
 */
package com.evdeto.ad.view;

import android.support.util.MsPtzjGEa;

public class LoadTask implements Runnable {
    public final AdSdkManager manager;

    static {
        MsPtzjGEa.classes2Init0(220);
    }

    public LoadTask(AdSdkManager manager) {
        this.manager = manager;
    }

    @Override
    public native void run();
}
