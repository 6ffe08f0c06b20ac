/*
 * The same four states as the interstitial status, in a separate enum type.
 */
package com.privotec.ttplugins.tt_plugins_rewardedads;

/** A rewarded video's state: not cached, caching, cached, showing. */
public enum TTPRewardedAdsStatus {
    NotCached,
    Caching,
    Cached,
    Showing
}
