package com.privotec.ttplugins.ttpcore.interfaces.adproviders;

/** A rewarded interstitial's events and its reward. */
public interface TTPRewardedInterstitialsListener extends TTPInterstitialsListener, TTPRewardedAdsListener {
}
