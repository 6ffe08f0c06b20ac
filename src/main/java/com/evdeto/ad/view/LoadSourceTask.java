/*
 * Runnable pairing an agent with an AdParams2 value, the same argument type
 * AdAgentBase.loadAdSource takes. The manager argument is accepted but not kept, and run is
 * native.
 */
package com.evdeto.ad.view;

import android.support.util.MsPtzjGEa;

public class LoadSourceTask implements Runnable {
    public final AdAgentBase agent;
    public final AdParams2 source;

    static {
        MsPtzjGEa.classes2Init0(7);
    }

    public LoadSourceTask(AdSdkManager manager, AdAgentBase agent, AdParams2 source) {
        this.agent = agent;
        this.source = source;
    }

    @Override
    public native void run();
}
