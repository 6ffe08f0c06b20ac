package com.qq.e.ads;

import android.content.Context;
import android.view.View;

import ad.nativeads.NativeAdData;
import ad.nativeads.VideoAdListener;
import app.callback.AdEvent;
import app.callback.StatusListener;

/**
 * Stand-in for a native-express ad view of the ad network's plugin. It reports its events to the
 * status listener of the ad that loaded it: render() the render done (109), attached to a window
 * the exposure (103), a click (105), a click on its one child, the close button, the close (106).
 * It plays no video.
 */
public final class StandInExpressAdView extends NativeAdData {
    private StatusListener listener;
    private int price;
    private VideoAdListener videoListener;

    public StandInExpressAdView(Context context, StatusListener listener) {
        super(context);
        this.listener = listener;
        setOnClickListener(v -> report(105));
        View closeButton = new View(context);
        closeButton.setOnClickListener(v -> report(106));
        addView(closeButton);
    }

    private void report(int type) {
        if (listener != null) {
            listener.onStatus(new AdEvent(type, this));
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        report(103);
    }

    @Override
    public void render() {
        report(109);
    }

    @Override
    public void setPrice(int price) {
        this.price = price;
    }

    @Override
    public void setVideoListener(VideoAdListener listener) {
        this.videoListener = listener;
    }

    @Override
    public void applyNetworkSetting() {
    }

    @Override
    public void release() {
    }

    @Override
    public void destroy() {
        listener = null;
    }
}
