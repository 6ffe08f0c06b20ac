/*
 * Records one shown ad of the given format and its revenue.
 */
package com.privotec.ttplugins.ttpcore.interfaces;

import com.privotec.ttplugins.ttpcore.interfaces.adproviders.TTPAdType;

/** Keeps per-type show counts and revenue. */
public interface RevenueTracker {
    void trackAdUserProperties(TTPAdType adType, float revenue);
}
