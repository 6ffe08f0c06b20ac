/*
 * Reordering these constants changes their ordinals and any comparison built on them.
 */
package com.privotec.ttplugins.tt_plugins_interstitials;

/** An interstitial's state: not cached, caching, cached, showing. */
public enum TTPInterstitialStatus {
    NotCached,
    Caching,
    Cached,
    Showing
}
