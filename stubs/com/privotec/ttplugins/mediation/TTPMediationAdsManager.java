// Stand-in for the mediation plug-in that the game ships beside these plug-ins (ad services are
// not rebuilt): its ads load while the device is online and fail with a network error while it is
// not; a shown ad is seen, pays the revenue a test set (0 until then) and closes, after show()
// returns; a rewarded one rewards once.
package com.privotec.ttplugins.mediation;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Pair;
import android.view.View;

import com.privotec.ttplugins.ttpcore.common.TTPConsentData;
import com.privotec.ttplugins.ttpcore.common.TTPUtils;
import com.privotec.ttplugins.ttpcore.interfaces.adproviders.TTPAd;
import com.privotec.ttplugins.ttpcore.interfaces.adproviders.TTPAdListener;
import com.privotec.ttplugins.ttpcore.interfaces.adproviders.TTPAdSize;
import com.privotec.ttplugins.ttpcore.interfaces.adproviders.TTPAdsManager;
import com.privotec.ttplugins.ttpcore.interfaces.adproviders.TTPAppOpenAd;
import com.privotec.ttplugins.ttpcore.interfaces.adproviders.TTPBannerAd;
import com.privotec.ttplugins.ttpcore.interfaces.adproviders.TTPBannerAdListener;
import com.privotec.ttplugins.ttpcore.interfaces.adproviders.TTPForwardConsent;
import com.privotec.ttplugins.ttpcore.interfaces.adproviders.TTPILRDData;
import com.privotec.ttplugins.ttpcore.interfaces.adproviders.TTPInterstitialAd;
import com.privotec.ttplugins.ttpcore.interfaces.adproviders.TTPInterstitialAdListener;
import com.privotec.ttplugins.ttpcore.interfaces.adproviders.TTPMediationProvider;
import com.privotec.ttplugins.ttpcore.interfaces.adproviders.TTPRewardedAd;

import java.util.Collections;
import java.util.List;

import org.json.JSONException;

public class TTPMediationAdsManager implements TTPAdsManager, TTPMediationProvider, TTPForwardConsent {
    private static final String NETWORK = "stand-in";
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private float mRevenue;

    /** The revenue that each impression pays from now on. */
    public void setRevenue(float revenue) {
        mRevenue = revenue;
    }

    @Override
    public TTPMediationProvider getMediationProvider() {
        return this;
    }

    @Override
    public TTPForwardConsent getForwardConsent() {
        return this;
    }

    @Override
    public String getDefaultNetworkName() {
        return NETWORK;
    }

    @Override
    public String getAdPlatform() {
        return "admob";
    }

    @Override
    public TTPAppOpenAd getAppOpenAd() {
        return new FullScreenAd();
    }

    @Override
    public TTPInterstitialAd getInterstitialAd() {
        return new FullScreenAd();
    }

    @Override
    public TTPRewardedAd getRewardedAd() {
        return new FullScreenAd();
    }

    @Override
    public TTPRewardedAd getRewardedInterstitialAd() {
        return new FullScreenAd();
    }

    @Override
    public TTPBannerAd getBannerAd() {
        return new BannerAd();
    }

    @Override
    public boolean canShowWithoutInternet() {
        return false;
    }

    @Override
    public boolean canCacheWithoutInternet() {
        return false;
    }

    @Override
    public boolean shouldCacheOnShow() {
        return true;
    }

    @Override
    public boolean shouldCacheOnAppResume() {
        return true;
    }

    @Override
    public void initializeMediation(Runnable onInitialized) {
        mHandler.post(onInitialized);
    }

    @Override
    public void setMobileAsConfig(boolean tagForChildDirectedTreatment, boolean isUnderAge, List<String> testDevices) {
    }

    @Override
    public boolean appOpenShouldWaitForMedInit() {
        return true;
    }

    @Override
    public void setConsent(Context context, TTPConsentData consentData) {
    }

    private abstract class StandInAd implements TTPAd {
        @Override
        public String getAdNetwork() {
            return NETWORK;
        }

        @Override
        public List<Pair<String, Long>> getAdapterResponseInfo() {
            return Collections.emptyList();
        }

        @Override
        public String getAdSourceInstanceId() {
            return null;
        }

        @Override
        public String getMediationGroupName() {
            return null;
        }

        @Override
        public String getMediationAbTestName() {
            return null;
        }

        @Override
        public String getAbTestVariantName() {
            return null;
        }

        @Override
        public String maxNetworkName() {
            return null;
        }

        @Override
        public String maxAdUnitId() {
            return null;
        }

        @Override
        public String maxAdFormat() {
            return null;
        }

        /** Answers a load on the main thread: loaded while online, a network error offline. */
        void load(Context context, TTPAdListener listener, Runnable onLoaded) {
            mHandler.post(() -> {
                if (listener == null) {
                    return;
                }
                if (!TTPUtils.isNetworkAvailable(context)) {
                    listener.onFailedToLoad(this, "network error");
                    return;
                }
                onLoaded.run();
                try {
                    listener.onLoaded(this, null);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            });
        }
    }

    private class FullScreenAd extends StandInAd implements TTPAppOpenAd, TTPRewardedAd {
        private TTPInterstitialAdListener mListener;
        private boolean mLoaded;

        @Override
        public void setAdListener(TTPInterstitialAdListener listener) {
            mListener = listener;
        }

        @Override
        public void loadAd(Activity activity, String adUnitId) {
            load(activity, mListener, () -> mLoaded = true);
        }

        @Override
        public boolean isLoaded() {
            return mLoaded;
        }

        @Override
        public void show(Activity activity) {
            show(activity, null);
        }

        @Override
        public void show(Activity activity, RewardListener rewardListener) {
            if (!mLoaded) {
                mListener.onShowFailed("not loaded");
                return;
            }
            mLoaded = false;
            // The ad's events come after show() returns, on the main thread, as a load's do.
            mHandler.post(() -> {
                mListener.onShown(this);
                mListener.onImpression(this);
                try {
                    mListener.onILRDDataReceived(this, new TTPILRDData(mRevenue, "USD", "PRECISE"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (rewardListener != null) {
                    rewardListener.onUserEarnedReward(1, "reward", NETWORK);
                }
                mListener.onClosed(this);
            });
        }
    }

    /** A banner that loads nothing: no banner job runs through it. */
    private class BannerAd extends StandInAd implements TTPBannerAd {
        @Override
        public View getAdView() {
            return null;
        }

        @Override
        public void setAdSize(TTPAdSize adSize) {
        }

        @Override
        public void setAdUnitId(String adUnitId) {
        }

        @Override
        public void setListener(TTPBannerAdListener listener) {
        }

        @Override
        public void loadAd(String adUnitId) {
        }

        @Override
        public void onPause() {
        }

        @Override
        public void onResume() {
        }

        @Override
        public void notifyShow() {
        }

        @Override
        public void notifyHide() {
        }
    }
}
