/*
 * Serves interstitials by asking the ads manager for a new ad on every load, attaching a listener
 * to it and loading it for the host activity. Load results go first to the ad provider's reports
 * and then to the listener. Show, click, close and revenue go only to the listener, and
 * impression-level data goes to the impression handler before the listener. The newest ad is
 * shared state that loaded, show, the network name and the event parameters all read. Subclasses
 * supply their own ad through createAd and their own type through mAdType.
 */
package com.privotec.ttplugins.adproviders.interstitials;

import android.app.Activity;
import android.util.Log;

import com.privotec.ttplugins.adproviders.TTPAdProviderInternal;
import com.privotec.ttplugins.adproviders.TTPImpressionHandler;
import com.privotec.ttplugins.ttpcore.TTPServiceManager;
import com.privotec.ttplugins.ttpcore.common.TTPAppInfo;
import com.privotec.ttplugins.ttpcore.interfaces.adproviders.TTPAd;
import com.privotec.ttplugins.ttpcore.interfaces.adproviders.TTPAdType;
import com.privotec.ttplugins.ttpcore.interfaces.adproviders.TTPAdsManager;
import com.privotec.ttplugins.ttpcore.interfaces.adproviders.TTPILRDData;
import com.privotec.ttplugins.ttpcore.interfaces.adproviders.TTPInterstitialAd;
import com.privotec.ttplugins.ttpcore.interfaces.adproviders.TTPInterstitialAdListener;
import com.privotec.ttplugins.ttpcore.interfaces.adproviders.TTPInterstitialsListener;
import com.privotec.ttplugins.ttpcore.interfaces.adproviders.TTPInterstitialsProvider;

import org.json.JSONObject;

/**
 * Interstitials taken from the ads manager, one new ad per load. The ad's events go to the
 * listener, and paid impressions through a TTPImpressionHandler. The rewarded providers extend it
 * with their own ad type, ad and show.
 */
public class AdmobInterstitialsProvider implements TTPInterstitialsProvider {
    private static final String TAG = "AdmobInterstitialsProvider";

    /**
     * This is read once in the constructor to build mImpressionHandler, before a subclass's own
     * field initializers run. A subclass that sets another type must also rebuild
     * mImpressionHandler with it, or impressions keep the interstitial type.
     */
    protected TTPAdType mAdType = TTPAdType.INTERSTITIALS;
    protected TTPImpressionHandler mImpressionHandler;
    protected final TTPAdsManager mAdsManager;
    protected final Activity mActivity;
    /**
     * Null until the first loadAd; each load replaces it, so every later read sees only the newest
     * ad.
     */
    protected TTPInterstitialAd mInterstitialAd;
    /**
     * Receives the load reports, the adapter response info and the ready event, on success and on
     * failure alike.
     */
    private final TTPAdProviderInternal mAdProvider;
    /**
     * May stay null, and every callback checks it, so events before setListener reach only the ad
     * provider.
     */
    private TTPInterstitialsListener mListener;

    /**
     * TTPAppInfo and TTPAdsManager must already be in the service map; the activity is taken once
     * here and used for every load and show.
     */
    public AdmobInterstitialsProvider(TTPServiceManager.ServiceMap serviceMap, TTPAdProviderInternal adProvider) {
        mAdProvider = adProvider;
        mActivity = serviceMap.getService(TTPAppInfo.class).getActivity();
        mAdsManager = serviceMap.getService(TTPAdsManager.class);
        mImpressionHandler = new TTPImpressionHandler(serviceMap, mAdType);
    }

    /**
     * This is the hook a subclass overrides, and it must give a fresh ad on each call, since
     * loadAd attaches a new listener to whatever it returns.
     */
    protected TTPInterstitialAd createAd() {
        return mAdsManager.getInterstitialAd();
    }

    @Override
    public void setListener(TTPInterstitialsListener listener) {
        mListener = listener;
    }

    @Override
    public void loadAd(String key) {
        Log.d(TAG, "loadAd::key=" + key);
        mInterstitialAd = createAd();
        mInterstitialAd.setAdListener(new TTPInterstitialAdListener() {
            @Override
            public void onLoaded(TTPAd ad, Double revenue) {
                // The adapter info goes out before the ready event; getAdNetwork() here reads
                // mInterstitialAd, which is this ad unless a newer load has replaced it.
                mAdProvider.sendAdLoadedInfo(mAdType, ad.getAdapterResponseInfo());
                mAdProvider.sendAdReadyEvent(true, getAdNetwork(), mAdType, ad, revenue);
                if (mListener != null) {
                    mListener.onAdLoaded(ad.getAdNetwork());
                }
            }

            @Override
            public void onFailedToLoad(TTPAd ad, String error) {
                mAdProvider.sendAdLoadedInfo(mAdType, ad.getAdapterResponseInfo());
                mAdProvider.sendAdReadyEvent(false, getAdNetwork(), mAdType, ad, null);
                if (mListener != null) {
                    mListener.onAdFailedToLoad(ad.getAdNetwork(), error);
                }
            }

            @Override
            public void onShown(TTPAd ad) {
                if (mListener != null) {
                    mListener.onAdShown(ad.getAdNetwork());
                }
            }

            @Override
            public void onShowFailed(String errorMessage) {
                if (mListener != null) {
                    mListener.onAdFailedToShow(errorMessage);
                }
            }

            @Override
            public void onImpression(TTPAd ad) {
                if (mListener != null) {
                    mListener.onAdImpression(ad.getAdNetwork());
                }
            }

            @Override
            public void onClick(TTPAd ad) {
                if (mListener != null) {
                    mListener.onAdClicked(ad.getAdNetwork());
                }
            }

            @Override
            public void onClosed(TTPAd ad) {
                if (mListener != null) {
                    mListener.onAdClosed(ad.getAdNetwork());
                }
            }

            @Override
            public void onILRDDataReceived(TTPAd ad, TTPILRDData ilrdData) {
                // The handler takes the impression before the listener gets the same data
                // converted into the engine's parameters.
                mImpressionHandler.handleImpression(ad, ilrdData);
                if (mListener != null) {
                    mListener.onILRD(mImpressionHandler.createILRDParametersForUnity(ilrdData, ad.getAdNetwork()));
                }
            }

            @Override
            public void onAdRevenueReceived(double revenue) {
                if (mListener != null) {
                    mListener.onAdRevenueReceived(revenue);
                }
            }

            @Override
            public void onAdRevenuePaid(TTPAd ad, TTPILRDData ilrdData) {
            }
        });
        // The listener is attached above before loading starts, so a callback that comes at once
        // is not lost.
        mInterstitialAd.loadAd(mActivity, key);
    }

    @Override
    public boolean loaded() {
        // False before any load; after that, the newest ad decides.
        return mInterstitialAd != null && mInterstitialAd.isLoaded();
    }

    @Override
    public void show(String location) {
        // The location is stored first, so it is in place when this show's callbacks reach the
        // handler.
        mImpressionHandler.setLocation(location);
        mInterstitialAd.show(mActivity);
    }

    @Override
    public String getAdNetwork() {
        // Before the first load there is no ad to ask, so the manager's default network name is
        // returned.
        return mInterstitialAd != null ? mInterstitialAd.getAdNetwork() : mAdsManager.getDefaultNetworkName();
    }

    @Override
    public boolean canShowWithoutInternetConnection() {
        return mAdsManager.canShowWithoutInternet();
    }

    @Override
    public JSONObject getAdShowEventParameters() {
        return mImpressionHandler.getAdShowEventParameters(mInterstitialAd);
    }

    @Override
    public JSONObject createFirebaseAdImpressionEvent() {
        // No ad object is given here, only the network name from getAdNetwork.
        return mImpressionHandler.createFirebaseCustomAdImpressionEvent(null, getAdNetwork());
    }
}
