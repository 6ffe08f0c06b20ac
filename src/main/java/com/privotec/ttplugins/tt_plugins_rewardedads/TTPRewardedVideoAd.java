/*
 * Wraps a rewarded ads provider for a single ad key. It keeps a cache status, the network that
 * supplied the last loaded ad, and a new random id for each load attempt. cacheAdIfNeeded starts a
 * load through cacheAd. One listener sets Cached on load and NotCached on a failure or close. It
 * forwards each event to the load or show callbacks, and the click, close, show-failure,
 * impression and shown events carry the current ad id. A second listener forwards earned rewards.
 * show does not change the status, so Showing is set only if a caller passes it to setStatusAsync.
 */
package com.privotec.ttplugins.tt_plugins_rewardedads;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.privotec.ttplugins.tt_plugins_rewardedads.callbacks.TTPRewardedAdLoadCallback;
import com.privotec.ttplugins.tt_plugins_rewardedads.callbacks.TTPRewardedAdShowCallback;
import com.privotec.ttplugins.ttpcore.interfaces.adproviders.TTPInterstitialsListener;
import com.privotec.ttplugins.ttpcore.interfaces.adproviders.TTPRewardedAdsListener;
import com.privotec.ttplugins.ttpcore.interfaces.adproviders.TTPRewardedAdsProvider;

import java.util.UUID;

import org.json.JSONObject;

public class TTPRewardedVideoAd {
    private final static String TAG = TTPRewardedVideoAd.class.getSimpleName();
    private final TTPRewardedAdsProvider mRewardedAdsProvider;
    private String mKey;
    private boolean mEnabled;
    private TTPRewardedAdsStatus mStatus;
    /**
     * Set from the source of each successful load and never cleared, so it keeps the last loading
     * network until the next load.
     */
    private String mAdNetwork;
    /**
     * Replaced with a new random UUID on each cacheAd call, so events from one load-and-show cycle
     * share an id.
     */
    private String mAdId;
    private final Activity mActivity;
    private final TTPRewardedAdLoadCallback mRewardedAdLoadCallback;
    private final TTPRewardedAdShowCallback mRewardedAdShowCallback;

    public TTPRewardedVideoAd(final String key, Activity activity, final TTPRewardedAdsProvider rewardedAdsProvider,
                              final TTPRewardedAdLoadCallback rewardedAdLoadCallback, final TTPRewardedAdShowCallback rewardedAdShowCallback) {
        Log.d(TAG, "init:key=" + key);
        mKey = key;
        mActivity = activity;
        mEnabled = true;
        mStatus = TTPRewardedAdsStatus.NotCached;
        mRewardedAdsProvider = rewardedAdsProvider;
        mRewardedAdLoadCallback = rewardedAdLoadCallback;
        mRewardedAdShowCallback = rewardedAdShowCallback;

        // setListener is called twice, first with this listener and then with the reward listener.
        // Events reach the callbacks only while the provider keeps each of these registrations.
        mRewardedAdsProvider.setListener(new TTPInterstitialsListener() {
            @Override
            public void onAdClicked(String source) {
                TTPRewardedVideoAd.this.mRewardedAdShowCallback.onAdClicked(source, mAdId);
            }

            @Override
            public void onAdClosed(String source) {
                synchronized (TTPRewardedVideoAd.this) {
                    mStatus = TTPRewardedAdsStatus.NotCached;
                }

                TTPRewardedVideoAd.this.mRewardedAdShowCallback.onAdDismissedFullScreenContent(source, mAdId);
            }

            @Override
            public void onAdFailedToLoad(String source, String error) {
                Log.d(TAG, "onAdFailedToLoad:" + error);
                synchronized (TTPRewardedVideoAd.this) {
                    mStatus = TTPRewardedAdsStatus.NotCached;
                }
                // The argument order is error then source, the reverse of this listener's
                // parameters.
                TTPRewardedVideoAd.this.mRewardedAdLoadCallback.onAdFailedToLoad(error, source);
            }

            @Override
            public void onAdFailedToShow(String source) {
                synchronized (TTPRewardedVideoAd.this) {
                    mStatus = TTPRewardedAdsStatus.NotCached;
                }
                // Reports the network recorded at load time and the attempt's id, followed by the
                // source.
                TTPRewardedVideoAd.this.mRewardedAdShowCallback.onAdFailedToShowFullScreenContent(mAdNetwork, mAdId, source);
            }

            @Override
            public void onAdImpression(String source) {
                TTPRewardedVideoAd.this.mRewardedAdShowCallback.onAdImpression(source, mAdId);
            }

            @Override
            public void onAdLoaded(String source) {
                Log.d(TAG, "onAdLoaded:");
                synchronized (TTPRewardedVideoAd.this) {
                    mStatus = TTPRewardedAdsStatus.Cached;
                }
                mAdNetwork = source;
                TTPRewardedVideoAd.this.mRewardedAdLoadCallback.onAdLoaded(source);
            }

            @Override
            public void onAdRevenueReceived(double adRevenueValue) {
                Log.d(TAG, "onAdRevenueReceived:" + adRevenueValue);
                TTPRewardedVideoAd.this.mRewardedAdLoadCallback.onAdRevenueReceived(adRevenueValue);
            }

            @Override
            public void onAdShown(String source) {
                Log.d(TAG, "local log - adShow , params - " + mRewardedAdsProvider.getAdShowEventParameters());
                Log.d(TAG, String.format("local log - %s , params - %s", "custom_ad_impression", mRewardedAdsProvider.createFirebaseAdImpressionEvent()));
                TTPRewardedVideoAd.this.mRewardedAdShowCallback.onAdShowedFullScreenContent(source, mAdId);
            }

            @Override
            public void onILRD(JSONObject ilrdData){
                mRewardedAdShowCallback.onPaidEvent(ilrdData);
            }

        });

        mRewardedAdsProvider.setListener(new TTPRewardedAdsListener() {
            @Override
            public void onUserEarnedReward(int rewardAmount, String rewardType, String source) {
                mRewardedAdShowCallback.onUserEarnedReward(rewardAmount, rewardType, source);
            }
        });
    }

    /**
     * The new id is set before loadAd, so the load callbacks and later show events already see it.
     * Unlike the status change, this assignment is made outside the lock.
     */
    private void cacheAd() {
        Log.d(TAG, "cacheAd:");
        synchronized (this) {
            mStatus = TTPRewardedAdsStatus.Caching;
        }

        mAdId = UUID.randomUUID().toString();
        mRewardedAdsProvider.loadAd(mKey);
    }

    public void cacheAdIfNeeded() {
        Log.d(TAG, "cacheAdIfNeeded:");
        if (keyIsEmpty()) {
            Log.d(TAG, "Missing rewarded ads key - ad will not load");
            return;
        }

        // notCached is true if the provider has no ad or the status is not Cached, and caching()
        // skips a load already in progress. For example: Caching gives notCached true and caching
        // true, so no load. Cached with the provider loaded gives notCached false, so no load.
        // Cached with the provider empty starts a new load.
        if (notCached() && !caching()) {
            cacheAd();
        }
    }

    public boolean cached() {
        synchronized (this) {
            return mStatus == TTPRewardedAdsStatus.Cached;
        }
    }

    public boolean caching() {
        // Reads the status without the lock, unlike cached and isViewVisible.
        return mStatus == TTPRewardedAdsStatus.Caching;
    }

    public boolean enabled() {
        return mEnabled;
    }

    public String getAdId() {
        return mAdId;
    }

    public String getAdNetwork() {
        return mAdNetwork;
    }

    public String getKey() {
        return mKey;
    }

    public boolean isViewVisible() {
        synchronized (this) {
            return mStatus == TTPRewardedAdsStatus.Showing;
        }
    }

    public boolean keyIsEmpty() {
        // Null, empty or the literal "disable" all count as missing, so cacheAdIfNeeded never
        // loads for these keys.
        return TextUtils.isEmpty(mKey) || mKey.equals("disable");
    }

    public boolean loaded() {
        return mRewardedAdsProvider.loaded();
    }

    public boolean notCached() {
        // True when either the provider or this wrapper's status says there is no cached ad.
        return mRewardedAdsProvider.loaded() == false || cached() == false;
    }

    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }

    public void setKey(String key) {
        mKey = key;
    }

    public void setStatusAsync(final TTPRewardedAdsStatus status) {
        // The write happens on a new background thread, so the new status applies at some point
        // after this method returns. It is ordered with the listener's writes only through the
        // instance lock.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                synchronized (TTPRewardedVideoAd.this) {
                    mStatus = status;
                }
            }
        });

        thread.start();
    }

    public void show(final String location) {
        // Posts only the provider's show call to the UI thread. It leaves the status and the ad id
        // unchanged.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mRewardedAdsProvider.show(location);
            }
        });
    }
}
