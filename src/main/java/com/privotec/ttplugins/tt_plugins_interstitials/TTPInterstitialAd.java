/*
 * Wraps an interstitials provider for a single ad key and tracks a cache status. It forwards the
 * provider's events to separate load and show callbacks. cacheAdIfNeeded or cacheAd starts a load.
 * The listener then sets the status to Cached on load, and back to NotCached on a load failure, a
 * show failure or a close. show sets the status to Showing on the UI thread before asking the
 * provider to display. The listener's status writes and the cached, notCached and isViewVisible
 * queries lock on this instance.
 */
package com.privotec.ttplugins.tt_plugins_interstitials;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.privotec.ttplugins.tt_plugins_interstitials.callbacks.TTPInterstitialAdLoadCallback;
import com.privotec.ttplugins.tt_plugins_interstitials.callbacks.TTPInterstitialAdShowCallback;
import com.privotec.ttplugins.ttpcore.interfaces.adproviders.TTPInterstitialsListener;
import com.privotec.ttplugins.ttpcore.interfaces.adproviders.TTPInterstitialsProvider;

import org.json.JSONObject;

public class TTPInterstitialAd {
    private final static String TAG = TTPInterstitialAd.class.getSimpleName();

    /**
     * Key passed to loadAd. It can be replaced through setKey, and a null or empty value stops
     * cacheAdIfNeeded from loading.
     */
    private String mKey;
    /**
     * Starts true. This class only stores it and returns it.
     */
    private boolean mEnabled;
    private final Activity mActivity;
    /**
     * Moves NotCached to Caching (cacheAd), then Cached (onAdLoaded), then Showing (show), then
     * NotCached again on close or on either failure.
     */
    private TTPInterstitialStatus mStatus;
    private final TTPInterstitialsProvider mInterstitialsProvider;
    private final TTPInterstitialAdLoadCallback mInterstitialAdLoadCallback;
    private final TTPInterstitialAdShowCallback mInterstitialAdShowCallback;

    public TTPInterstitialAd(String key, Activity activity, TTPInterstitialsProvider interstitialsProvider
            , TTPInterstitialAdLoadCallback interstitialAdLoadCallback, TTPInterstitialAdShowCallback interstitialAdShowCallback) {

        Log.d(TAG, "init:key=" + key);
        mKey = key;
        mEnabled = true;
        mActivity = activity;
        mStatus = TTPInterstitialStatus.NotCached;
        mInterstitialsProvider = interstitialsProvider;
        mInterstitialAdLoadCallback = interstitialAdLoadCallback;
        mInterstitialAdShowCallback = interstitialAdShowCallback;

        // A single listener is registered in the constructor. Callbacks that change state update
        // mStatus under the instance lock first, and only then forward to the matching callback.
        mInterstitialsProvider.setListener(new TTPInterstitialsListener() {
            @Override
            public void onAdClicked(String source) {
                mInterstitialAdShowCallback.onAdClicked(source);
            }

            @Override
            public void onAdClosed(String source) {
                synchronized (TTPInterstitialAd.this) {
                    // Resetting to NotCached on close means the next cacheAdIfNeeded starts a
                    // fresh load.
                    mStatus = TTPInterstitialStatus.NotCached;
                }

                mInterstitialAdShowCallback.onAdDismissedFullScreenContent(source);
            }

            @Override
            public void onAdFailedToLoad(String source, String error) {
                Log.d(TAG, "onAdFailedToLoad:" + error);
                synchronized (TTPInterstitialAd.this) {
                    mStatus = TTPInterstitialStatus.NotCached;
                }
                mInterstitialAdLoadCallback.onAdFailedToLoad(source, error);
            }

            @Override
            public void onAdFailedToShow(String source) {
                synchronized (TTPInterstitialAd.this) {
                    mStatus = TTPInterstitialStatus.NotCached;
                }
                mInterstitialAdShowCallback.onAdFailedToShowFullScreenContent(source);
            }

            @Override
            public void onAdImpression(String source) {
                mInterstitialAdShowCallback.onAdImpression(source);
            }

            @Override
            public void onAdLoaded(String source) {
                Log.d(TAG, "onAdLoaded:");
                synchronized (TTPInterstitialAd.this) {
                    mStatus = TTPInterstitialStatus.Cached;
                }
                mInterstitialAdLoadCallback.onAdLoaded(source);
            }

            @Override
            public void onAdRevenueReceived(double adRevenueValue) {
                Log.d(TAG, "onAdRevenueReceived: " + adRevenueValue);
                // Revenue goes to the load callback, while ILRD data goes to the show callback.
                mInterstitialAdLoadCallback.onAdRevenueReceived(adRevenueValue);
            }

            @Override
            public void onAdShown(String source) {
                // These two lines only log the provider's parameter objects and change no state.
                Log.v(TAG, "local log - adShow , params - " + mInterstitialsProvider.getAdShowEventParameters());
                Log.v(TAG, "local log - custom_ad_impression , params - " + mInterstitialsProvider.createFirebaseAdImpressionEvent());
                mInterstitialAdShowCallback.onAdShowedFullScreenContent(source);
            }

            @Override
            public void onILRD(JSONObject ilrdData) {
                mInterstitialAdShowCallback.onPaidEvent(ilrdData);
            }
        });
    }

    /**
     * Sets Caching and calls onRequest before the provider starts loading with the current key. It
     * checks neither the key nor the current status, so callers that need those guards use
     * cacheAdIfNeeded.
     */
    public void cacheAd() {
        Log.d(TAG, "cacheAd:");
        mStatus = TTPInterstitialStatus.Caching;
        mInterstitialAdLoadCallback.onRequest();
        mInterstitialsProvider.loadAd(mKey);
    }

    public void cacheAdIfNeeded() {
        Log.d(TAG, "cacheAdIfNeeded:");
        if (keyIsEmpty()) {
            Log.d(TAG, "Missing interstitial key - ad will not load");
            return;
        }
        // Loads only when the status is NotCached and the provider holds no ad. For example,
        // status Caching skips the load, and so does NotCached while the provider already reports
        // loaded.
        if (notCached() && !isLoaded()) {
            cacheAd();
        }
    }

    public boolean cached() {
        synchronized (this) {
            return mStatus == TTPInterstitialStatus.Cached;
        }
    }

    public boolean canShowWithoutInternetConnection() {
        return mInterstitialsProvider.canShowWithoutInternetConnection();
    }

    public boolean enabled() {
        return mEnabled;
    }

    public String getAdNetwork() {
        return mInterstitialsProvider.getAdNetwork();
    }

    public String getKey() {
        return mKey;
    }

    public TTPInterstitialStatus getStatus() {
        // Returns the field directly, without the lock used by the boolean queries.
        return mStatus;
    }

    public boolean isLoaded() {
        return mInterstitialsProvider.loaded();
    }

    /**
     * True only when the provider has an ad and the status is Cached. Once show sets Showing, this
     * is false even if the provider still reports loaded.
     */
    public boolean isReady() {
        return isLoaded() && cached();
    }

    public boolean isViewVisible() {
        synchronized (this) {
            return mStatus == TTPInterstitialStatus.Showing;
        }
    }

    public boolean keyIsEmpty() {
        // TextUtils.isEmpty counts both null and "" as empty.
        return TextUtils.isEmpty(mKey);
    }

    public boolean notCached() {
        synchronized (this) {
            return mStatus == TTPInterstitialStatus.NotCached;
        }
    }

    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }

    public void setKey(String key) {
        mKey = key;
    }

    /**
     * Lets a caller force NotCached, so that a later cacheAdIfNeeded will try to load again.
     */
    public void setStatusNotCached() {
        synchronized (this) {
            mStatus = TTPInterstitialStatus.NotCached;
        }
    }

    public void show(final String location) {
        // runOnUiThread runs the task at once if called on the UI thread; otherwise it queues the
        // task. Showing is set before the provider's show call, so isViewVisible is true during
        // display and isReady is false.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                synchronized (TTPInterstitialAd.this) {
                    mStatus = TTPInterstitialStatus.Showing;
                }
                mInterstitialsProvider.show(location);
            }
        });
    }
}
