/*
 * Runnable pairing the manager with one ad, both final. AdEventForwarder holds an instance of this
 * class as its final target.
 */
package com.evdeto.ad.view;

import android.support.util.MsPtzjGEa;
import com.evdeto.ad.api.AdInfo;

public class ShowTask implements Runnable {
    public final AdSdkManager manager;
    public final AdInfo ad;

    static {
        MsPtzjGEa.classes2Init0(143);
    }

    public ShowTask(AdSdkManager manager, AdInfo ad) {
        this.manager = manager;
        this.ad = ad;

    }

    @Override
    public native void run();
}
