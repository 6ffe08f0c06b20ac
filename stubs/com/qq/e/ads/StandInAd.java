package com.qq.e.ads;

import android.app.Activity;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import ad.callback.EmptyAdHolder;
import ad.config.EmptyAdConfig;
import ad.template.AdTemplate;
import app.ad.contract.AdContainer;
import app.ad.contract.AdEventListener;
import app.ad.contract.RewardAd;
import app.ad.contract.SplashAd;
import app.callback.StatusListener;

/**
 * Stand-in for an ad object of the ad network's plugin. It has no ad to show: it keeps the
 * status listener it was given (the network reports its events there) and the names of the
 * calls made on it, in order, and is ready only once a test's own call sets {@link #ready}.
 */
public final class StandInAd implements AdContainer, RewardAd, AdEventListener, SplashAd {
    public StatusListener listener;
    public final List<String> calls = Collections.synchronizedList(new ArrayList<String>());
    public volatile boolean ready;

    StandInAd(StatusListener listener) {
        this.listener = listener;
    }

    private void call(String name) {
        calls.add(name);
    }

    @Override public int getType() { return 0; }
    @Override public boolean isValid() { return false; }
    @Override public Map<String, Object> getExtras() { return Collections.emptyMap(); }
    @Override public void onEvent(int eventCode) { call("onEvent"); }

    // AdContainer
    @Override public void setOrientation(int orientation) { call("setOrientation"); }
    @Override public void hide() { call("hide"); }
    @Override public void attachTo(ViewGroup attachTarget) { call("attachTo"); }
    @Override public void setMargin(int margin) { call("setMargin"); }
    @Override public void addTo(ViewGroup target) { call("addTo"); }
    @Override public void removeFrom(ViewGroup target) { call("removeFrom"); }
    @Override public void bindTo(ViewGroup target) { call("bindTo"); }
    @Override public void renderImage(byte[] imageData) { call("renderImage"); }
    @Override public void setAdapterListener(StatusListener listener) { this.listener = listener; call("setAdapterListener"); }
    @Override public void refresh() { call("refresh"); }
    @Override public void setEventListener(EmptyAdHolder listener) { call("setEventListener"); }
    @Override public void show() { call("show"); }

    // RewardAd
    @Override public void fetch() { call("fetch"); }
    @Override public void setCallback(EmptyAdConfig callback) { call("setCallback"); }
    @Override public boolean isReady() { return ready; }
    @Override public void showIn(Activity activity) { call("showIn"); }
    @Override public void setMuted(boolean muted) { call("setMuted"); }

    // AdEventListener
    @Override public void onLoaded(AdTemplate template) { call("onLoaded"); }
    @Override public void onError(int errorCode) { call("onError"); }
    @Override public void onProgress(int progress) { call("onProgress"); }
    @Override public void onAdEvent(EmptyAdHolder event) { call("onAdEvent"); }
    @Override public void onClose(int errorCode) { call("onClose"); }

    // SplashAd
    @Override public void setUnitId(String unitId) { call("setUnitId"); }
    @Override public void setWidth(int width) { call("setWidth"); }
    @Override public void setHeight(int height) { call("setHeight"); }
    @Override public void setKeywords(List<String> keywords) { call("setKeywords"); }
    @Override public void setRefreshInterval(int intervalMs) { call("setRefreshInterval"); }
}
