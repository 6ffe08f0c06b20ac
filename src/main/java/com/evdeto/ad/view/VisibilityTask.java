/*
 * Runnable holding the manager and a visibility flag fixed at construction, so each instance
 * always passes the same true or false value to its native run.
 */
package com.evdeto.ad.view;

import android.support.util.MsPtzjGEa;

public class VisibilityTask implements Runnable {
    public final AdSdkManager manager;
    public final boolean visible;

    static {
        MsPtzjGEa.classes2Init0(292);
    }

    public VisibilityTask(AdSdkManager manager, boolean visible) {
        this.manager = manager;
        this.visible = visible;
    }

    @Override
    public native void run();
}
