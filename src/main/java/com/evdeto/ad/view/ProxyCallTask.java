/*
 * Runnable holding a NativeDispatchProxy together with an AdInfo and AdHost, the same pair
 * NativeDispatchProxy.openAd accepts. All three are final and set by the constructor, and run is
 * native.
 */
package com.evdeto.ad.view;

import android.support.util.MsPtzjGEa;
import com.evdeto.ad.api.AdInfo;

public class ProxyCallTask implements Runnable {
    public final NativeDispatchProxy proxy;
    public final AdInfo adInfo;
    public final AdHost host;

    static {
        MsPtzjGEa.classes2Init0(376);
    }

    public ProxyCallTask(NativeDispatchProxy proxy, AdInfo adInfo, AdHost host) {
        this.proxy = proxy;
        this.adInfo = adInfo;
        this.host = host;
    }

    @Override
    public native void run();
}
