/*
 * Runnable carrying a manager, an integer index, an ad and a name, all final and set once. The
 * constructor takes the ad before the name, which differs from the order the fields are declared
 * in.
 */
package com.evdeto.ad.view;

import android.support.util.MsPtzjGEa;
import com.evdeto.ad.api.AdInfo;

public class ResultTask implements Runnable {
    public final int index;
    public final String name;
    public final AdInfo ad;
    public final AdSdkManager manager;

    static {
        MsPtzjGEa.classes2Init0(52);
    }

    public ResultTask(AdSdkManager manager, int index, AdInfo ad, String name) {
        this.manager = manager;
        this.index = index;
        this.ad = ad;
        this.name = name;
    }

    @Override
    public native void run();
}
