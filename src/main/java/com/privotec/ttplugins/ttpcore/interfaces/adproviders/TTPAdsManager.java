/*
 * Declares what one mediation supplies: its start-up and consent forwarding, its default network
 * and platform names, and one ad object per format. Rewarded interstitials are typed as rewarded
 * ads. It also carries the same offline and re-cache flags as the ad provider service.
 */
package com.privotec.ttplugins.ttpcore.interfaces.adproviders;

/** The mediation's side: its ads, its start-up and its consent forwarding. */
public interface TTPAdsManager {
    TTPMediationProvider getMediationProvider();

    TTPForwardConsent getForwardConsent();

    String getDefaultNetworkName();

    String getAdPlatform();

    TTPAppOpenAd getAppOpenAd();

    TTPBannerAd getBannerAd();

    TTPInterstitialAd getInterstitialAd();

    TTPRewardedAd getRewardedAd();

    TTPRewardedAd getRewardedInterstitialAd();

    boolean canShowWithoutInternet();

    boolean canCacheWithoutInternet();

    boolean shouldCacheOnShow();

    boolean shouldCacheOnAppResume();
}
