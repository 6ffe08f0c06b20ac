/*
 * Runnable holding what is needed to open one ad: the manager, plus the AdHost, agent and AdInfo
 * that match the arguments of AdAgentBase.openAD. All four are final and set only by the
 * constructor, and run is native.
 */
package com.evdeto.ad.view;

import android.support.util.MsPtzjGEa;
import com.evdeto.ad.api.AdInfo;

public class OpenAdTask implements Runnable {
    public final AdHost listener;
    public final AdAgentBase agent;
    public final AdInfo ad;
    public final AdSdkManager manager;

    static {
        MsPtzjGEa.classes2Init0(368);
    }

    public OpenAdTask(AdSdkManager manager, AdHost listener, AdAgentBase agent, AdInfo ad) {
        this.manager = manager;
        this.listener = listener;
        this.agent = agent;
        this.ad = ad;
    }

    @Override
    public native void run();
}
