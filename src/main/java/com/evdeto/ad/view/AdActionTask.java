/*
 * Runnable holding an AdSdkManager, an AdParam and a URL string in final fields fixed at
 * construction; its run method is native.
 */
package com.evdeto.ad.view;

import android.support.util.MsPtzjGEa;

public class AdActionTask implements Runnable {
    public final AdParam param;
    public final AdSdkManager owner;
    public final String url;

    static {
        MsPtzjGEa.classes2Init0(71);
    }

    public AdActionTask(AdSdkManager owner, AdParam param, String url) {
        this.owner = owner;
        this.param = param; this.url = url;
    }

    @Override
    public native void run();
}
