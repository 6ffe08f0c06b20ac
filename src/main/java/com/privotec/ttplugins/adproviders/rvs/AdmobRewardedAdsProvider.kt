/*
 * Provides rewarded video ads on top of the interstitial provider by overriding the ad type, how
 * the ad is created and how it is shown. The init block replaces the impression handler with one
 * for REWARDED_ADS, and createAd pulls the ad from the ads manager. show tags the impression
 * location before showing the ad and passes on earned rewards.
 */
package com.privotec.ttplugins.adproviders.rvs

import com.privotec.ttplugins.adproviders.TTPAdProviderInternal
import com.privotec.ttplugins.adproviders.TTPImpressionHandler
import com.privotec.ttplugins.adproviders.interstitials.AdmobInterstitialsProvider
import com.privotec.ttplugins.ttpcore.TTPServiceManager
import com.privotec.ttplugins.ttpcore.interfaces.adproviders.TTPAdType
import com.privotec.ttplugins.ttpcore.interfaces.adproviders.TTPInterstitialAd
import com.privotec.ttplugins.ttpcore.interfaces.adproviders.TTPRewardedAd
import com.privotec.ttplugins.ttpcore.interfaces.adproviders.TTPRewardedAdsListener
import com.privotec.ttplugins.ttpcore.interfaces.adproviders.TTPRewardedAdsProvider

class AdmobRewardedAdsProvider(serviceMap: TTPServiceManager.ServiceMap, adProvider: TTPAdProviderInternal) : AdmobInterstitialsProvider(serviceMap, adProvider), TTPRewardedAdsProvider {

    private var mRewardedAdsListener: TTPRewardedAdsListener? = null

    init {
        mAdType = TTPAdType.REWARDED_ADS
        mImpressionHandler = TTPImpressionHandler(serviceMap, mAdType)
    }

    override fun createAd(): TTPInterstitialAd {
        return mAdsManager.getRewardedAd() as TTPInterstitialAd
    }

    /**
     * Only stores the listener. Unlike the rewarded interstitial provider, it does not pass the
     * listener to the parent class.
     */
    override fun setListener(mRewardedAdsListener: TTPRewardedAdsListener?) {
        this.mRewardedAdsListener = mRewardedAdsListener
    }

    override fun show(location: String) {
        mImpressionHandler.setLocation(location)
        // Throws ClassCastException if the loaded ad is not a TTPRewardedAd.
        val rewardedAd = mInterstitialAd as TTPRewardedAd
        rewardedAd.show(mActivity, {rewardAmount, currencyType, userId ->
            mRewardedAdsListener?.onUserEarnedReward(rewardAmount, currencyType, userId)
        })
    }
}
