/*
 * Declares one factory that builds each ad kind: banner, splash, native, feed, interstitial,
 * reward video, marker and service slot. Most builders take an ad type, a position id, an app id
 * and a StatusListener. The factory also turns a base string into a URL, encodes a parameter map
 * as a string, and takes a JSON config.
 */
package app.ad.contract;

import ad.nativeads.AdSize2;
import app.callback.StatusListener;

import android.app.Activity;
import android.app.Service;
import android.content.Context;

import java.util.Map;

import app.res.DrawableIds;

import org.json.JSONObject;

/**
 * Unified ad factory contract.
 */
public interface AdFactory {
    /**
     * Only the banner builder also takes a DrawableIds argument, and this is its first parameter,
     * before the Activity.
     */
    AdViewHost createBanner(DrawableIds callback, Activity activity, String adType, String posId, String appId, StatusListener callback2);
    SplashAd createSplash(Context context, String adType, String posId, String appId, StatusListener callback);
    AdTag createMarker(String marker, Activity activity);
    String resolveUrl(String base);
    AdEventListener createNativeAd(Context context, AdSize2 adSize, String adType, String posId, String appId, StatusListener callback);
    AdSlot2 createServiceSlot(Service service);
    /**
     * The feed builder is the only one that takes an ad type but no StatusListener, so its callers
     * attach listeners later through the AdContainer setters.
     */
    AdContainer createFeedAd(Context context, String adType, String posId, String appId);
    InterstitialAd createInterstitial(Activity activity, String adType, String posId, String appId, StatusListener callback);
    String encodeParams(Map<String, Object> params);
    RewardAd createRewardVideo(Context context, String adType, String posId, String appId, StatusListener callback);
    void reportConfig(JSONObject config);
}
