/*
 * Lists the ad formats that providers and revenue tracking are keyed by.
 */
package com.privotec.ttplugins.ttpcore.interfaces.adproviders;

/** The ad formats that the providers serve. */
public enum TTPAdType {
    BANNERS,
    INTERSTITIALS,
    REWARDED_ADS,
    REWARDED_INTERSTITIAL,
    APP_OPEN
}
