/*
 * Lets callers check for and show rewarded interstitials, passing the no-ads state, and report the
 * popup's outcome.
 */
package com.privotec.ttplugins.ttpcore.interfaces;

/** The rewarded interstitials service. */
public interface RewardedInterstitials {
    boolean isReady(boolean noAdsPurchased);

    boolean show(String location, boolean noAdsPurchased);

    void popupShown();

    void popupCancelled();
}
