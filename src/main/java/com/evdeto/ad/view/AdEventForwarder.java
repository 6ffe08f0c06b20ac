/*
 * Receives raw open callbacks for an ad entry and holds the ShowTask they belong to. The target is
 * final and set once by the constructor, and both callbacks are native.
 */
package com.evdeto.ad.view;

import android.support.util.MsPtzjGEa;

import com.evdeto.ad.api.AdEntry;

public class AdEventForwarder implements RawOpenCallback {
    public final ShowTask target;

    static {
        MsPtzjGEa.classes2Init0(24);
    }

    public AdEventForwarder(ShowTask target) {
        this.target = target;
    }

    @Override
    public native void onRequest(AdEntry ad);

    @Override
    public native void onEvent(String eventType, String data);
}
