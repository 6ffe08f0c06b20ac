/*
 * Runnable carrying one AdParam in a final field; its run method is native.
 */
package com.evdeto.ad.view;

import android.support.util.MsPtzjGEa;

public class AdLoadTask implements Runnable {
    public final AdParam param;

    static {
        MsPtzjGEa.classes2Init0(194);
    }

    public AdLoadTask(AdParam param) {
        this.param = param;
    }

    @Override
    public native void run();
}
