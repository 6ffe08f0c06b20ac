/*
 * Provides rewarded interstitial ads by reusing the interstitial provider's flow and swapping in a
 * rewarded interstitial ad object and its ad type. The init block sets the ad type and builds a
 * new impression handler for it, and createAd gets the ad from the ads manager. setListener keeps
 * the listener for rewards and also hands it to the parent. show records the location, then passes
 * any earned reward to that listener.
 */
package com.privotec.ttplugins.adproviders.rewardedinter

import com.privotec.ttplugins.adproviders.TTPAdProviderInternal
import com.privotec.ttplugins.adproviders.TTPImpressionHandler
import com.privotec.ttplugins.adproviders.interstitials.AdmobInterstitialsProvider
import com.privotec.ttplugins.ttpcore.TTPServiceManager
import com.privotec.ttplugins.ttpcore.interfaces.adproviders.TTPAdType
import com.privotec.ttplugins.ttpcore.interfaces.adproviders.TTPInterstitialAd
import com.privotec.ttplugins.ttpcore.interfaces.adproviders.TTPRewardedAd
import com.privotec.ttplugins.ttpcore.interfaces.adproviders.TTPRewardedInterstitialsListener
import com.privotec.ttplugins.ttpcore.interfaces.adproviders.TTPRewardedInterstitialsProvider

class AdmobRewardedInterstitialsProvider(serviceMap: TTPServiceManager.ServiceMap, adProvider: TTPAdProviderInternal) : AdmobInterstitialsProvider(serviceMap, adProvider), TTPRewardedInterstitialsProvider {

    /**
     * Receives the reward callback from show. Until setListener is called it is null, and the safe
     * call skips any earned reward.
     */
    private var mRewardedInterstitialAdsListener: TTPRewardedInterstitialsListener? = null

    companion object {
        private val TAG = "AdmobRewardedInterstitialsProvider"
    }

    init {
        mAdType = TTPAdType.REWARDED_INTERSTITIAL
        mImpressionHandler = TTPImpressionHandler(serviceMap, mAdType)
    }

    /**
     * The returned object must also implement TTPRewardedAd, because show casts the current ad to
     * it.
     */
    override fun createAd(): TTPInterstitialAd {
        return mAdsManager.getRewardedInterstitialAd() as TTPInterstitialAd
    }

    override fun setListener(mRewardedInterstitialAdsListener: TTPRewardedInterstitialsListener?) {
        this.mRewardedInterstitialAdsListener = mRewardedInterstitialAdsListener
        // The load, show and close events come through the interstitial flow's listener.
        super.setListener(mRewardedInterstitialAdsListener)
    }

    override fun show(location: String) {
        mImpressionHandler.setLocation(location)
        val rewardedInterAd = mInterstitialAd as TTPRewardedAd
        rewardedInterAd.show(mActivity, {rewardAmount, currencyType, userId ->
            mRewardedInterstitialAdsListener?.onUserEarnedReward(rewardAmount, currencyType, userId)
        })
    }
}
