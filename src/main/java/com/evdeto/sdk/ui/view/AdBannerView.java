/*
 * An abstract FrameLayout base for banner views. It holds the native ad passed in at construction,
 * plus public fields for the ad's data and image that start as null. Subclasses must implement the
 * abstract hooks. The state, click and host hooks do nothing unless a subclass overrides them.
 */
package com.evdeto.sdk.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.FrameLayout;

import com.evdeto.ad.api.NativeAdImpl;
import com.evdeto.ad.view.AdHost;
import com.evdeto.sdk.model.AdInfo;

/**
 * The base of the ad engine's banner views: the native ad it shows, its data and its image.
 */
public abstract class AdBannerView extends FrameLayout {
    public NativeAdImpl nativeAd;
    public AdInfo adInfo;
    /**
     * Null until it is assigned from outside, because this class never sets it.
     */
    public Bitmap bitmap;

    public AdBannerView(Context context, NativeAdImpl nativeAd) {
        super(context);
        this.nativeAd = nativeAd;
    }

    public abstract void o0oOOo0(View view);

    public abstract void o0O0oo0();

    public abstract void ooO0OOoo();

    public abstract void Oo0O0oo(Bitmap bitmap);

    public abstract String ooOO0OO();

    public abstract boolean o0o0oO();

    public void o0OOO0oo(int state) {
    }

    public void onClick() {
    }

    public void oOOOOo0(AdHost adHost, String value) {
    }
}
