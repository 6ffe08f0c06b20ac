/*
 * Runnable holding only the AdSdkManager it was built with; its native run receives no other
 * input.
 */
package com.evdeto.ad.view;

import android.support.util.MsPtzjGEa;

public class ManagerTask implements Runnable {
    public final AdSdkManager manager;

    static {
        MsPtzjGEa.classes2Init0(186);
    }

    public ManagerTask(AdSdkManager manager) {
        this.manager = manager;
    }

    @Override
    public native void run();
}
