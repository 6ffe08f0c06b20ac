package com.privotec.ttplugins.ttpcore.interfaces.adproviders;

/** An app-open ad of the mediation. */
public interface TTPAppOpenAd extends TTPInterstitialAd {
}
