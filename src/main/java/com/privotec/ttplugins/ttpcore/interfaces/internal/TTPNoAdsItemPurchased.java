/*
 * Single callback told the no-ads item's new purchase state.
 */
package com.privotec.ttplugins.ttpcore.interfaces.internal;

/** Told when the no-ads item's purchase state changes. */
public interface TTPNoAdsItemPurchased {
    void noAdsPurchased(boolean purchased);
}
