/*
 * Lets the ad plug-ins ask whether the no-ads item is bought and hear when that changes.
 */
package com.privotec.ttplugins.ttpcore.interfaces;

import com.privotec.ttplugins.ttpcore.interfaces.internal.TTPNoAdsItemPurchased;

/** The store service, as far as the ad plug-ins ask it about the no-ads item. */
public interface Billing {
    void registerNoAdsItemPurchasedListener(TTPNoAdsItemPurchased listener);

    boolean isNoAdsItemPurchased();
}
