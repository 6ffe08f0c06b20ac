/*
 * Runnable carrying one ad and an integer status, both final and fixed at construction, so it can
 * be handed to a handler or executor and acted on later by its native run.
 */
package com.evdeto.ad.view;

import android.support.util.MsPtzjGEa;
import com.evdeto.ad.api.AdInfo;

public class AdStatusTask implements Runnable {
    public final AdInfo ad;
    public final int status;

    static {
        MsPtzjGEa.classes2Init0(142);
    }

    public AdStatusTask(AdInfo ad, int status) {
        this.ad = ad;
        this.status = status;
    }

    @Override
    public native void run();
}
