/*
 * Runnable holding only the manager passed to its constructor, for its native run to act on.
 */
package com.evdeto.ad.view;

import android.support.util.MsPtzjGEa;

public class RefreshTask implements Runnable {
    public final AdSdkManager manager;

    static {
        MsPtzjGEa.classes2Init0(270);
    }

    public RefreshTask(AdSdkManager manager) {
        this.manager = manager;
    }

    @Override
    public native void run();
}
