package com.qq.e.ads;

import android.app.Activity;
import android.app.Service;
import android.content.Context;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import ad.nativeads.AdSize2;
import app.ad.contract.AdContainer;
import app.ad.contract.AdEventListener;
import app.ad.contract.AdFactory;
import app.ad.contract.AdSlot2;
import app.ad.contract.AdTag;
import app.ad.contract.AdViewHost;
import app.ad.contract.InterstitialAd;
import app.ad.contract.RewardAd;
import app.ad.contract.SplashAd;
import app.callback.StatusListener;
import app.res.DrawableIds;

/**
 * Stand-in for the ad network plugin's factory: the splash, feed, native and reward ads it
 * makes are StandInAd objects, which keep their status listener and the calls made on them and
 * show nothing. The kinds no job here uses are not made.
 */
public final class StandInAdFactory implements AdFactory {
    public static final StandInAdFactory INSTANCE = new StandInAdFactory();
    /** The native ads made, latest last: the network reports a loaded ad through their listeners. */
    public final List<StandInAd> nativeAds = Collections.synchronizedList(new ArrayList<StandInAd>());

    @Override
    public AdViewHost createBanner(DrawableIds callback, Activity activity, String adType, String posId, String appId, StatusListener callback2) {
        return null;
    }

    @Override
    public SplashAd createSplash(Context context, String adType, String posId, String appId, StatusListener callback) {
        return new StandInAd(callback);
    }

    @Override
    public AdTag createMarker(String marker, Activity activity) {
        return null;
    }

    @Override
    public String resolveUrl(String base) {
        return base;
    }

    @Override
    public AdEventListener createNativeAd(Context context, AdSize2 adSize, String adType, String posId, String appId, StatusListener callback) {
        StandInAd ad = new StandInAd(callback);
        nativeAds.add(ad);
        return ad;
    }

    @Override
    public AdSlot2 createServiceSlot(Service service) {
        return null;
    }

    @Override
    public AdContainer createFeedAd(Context context, String adType, String posId, String appId) {
        return new StandInAd(null);
    }

    @Override
    public InterstitialAd createInterstitial(Activity activity, String adType, String posId, String appId, StatusListener callback) {
        return null;
    }

    @Override
    public String encodeParams(Map<String, Object> params) {
        return new JSONObject(params).toString();
    }

    @Override
    public RewardAd createRewardVideo(Context context, String adType, String posId, String appId, StatusListener callback) {
        return new StandInAd(callback);
    }

    @Override
    public void reportConfig(JSONObject config) {
    }
}
