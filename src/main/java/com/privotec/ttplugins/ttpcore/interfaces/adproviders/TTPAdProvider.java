/*
 * Hands out one provider per ad format and reports the mediation's state. A caller can poll
 * isMediationInitiated or register to hear when the mediation starts. The four flags say whether
 * ads may show or cache offline, and whether to cache again after a show or an app resume.
 */
package com.privotec.ttplugins.ttpcore.interfaces.adproviders;

/** The ad providers' service: one provider per format, and the mediation's state. */
public interface TTPAdProvider {
    TTPAppOpenProvider getAppOpenProvider();

    TTPRewardedInterstitialsProvider getRewardedInterstitialsProvider();

    TTPBannersAdProvider getBannersAdProvider();

    TTPInterstitialsProvider getNewInterstitialAdProvider();

    TTPRewardedAdsProvider getNewRewardedAdsProvider();

    boolean isMediationInitiated();

    void register(TTPMediationListener mediationListener);

    boolean canShowWithoutInternet();

    boolean canCacheWithoutInternet();

    boolean shouldCacheOnShow();

    boolean shouldCacheOnAppResume();
}
