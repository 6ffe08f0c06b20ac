/*
 * Declares the attribution report made for each paid ad view, carrying its mediation, format,
 * network and impression revenue.
 */
package com.privotec.ttplugins.ttpcore.interfaces;

import com.privotec.ttplugins.ttpcore.enums.TTPMediationType;
import com.privotec.ttplugins.ttpcore.interfaces.adproviders.TTPILRDData;

/** The attribution service: told of each paid ad view. */
public interface AppsFlyer {
    void reportAdView(TTPMediationType mediationType, String adType, String adNetwork, TTPILRDData data);
}
