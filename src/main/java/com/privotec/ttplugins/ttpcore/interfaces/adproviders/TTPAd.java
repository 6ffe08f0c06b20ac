/*
 * Exposes the mediation's report on one served ad. It covers the ad's network, each adapter tried
 * with its latency, its source instance, its group and A/B test names, and three max-prefixed
 * fields.
 */
package com.privotec.ttplugins.ttpcore.interfaces.adproviders;

import android.util.Pair;

import java.util.List;

/** One ad as the mediation reports it. */
public interface TTPAd {
    String getAdNetwork();

    /** Each adapter the mediation asked, with its latency in milliseconds. */
    List<Pair<String, Long>> getAdapterResponseInfo();

    String getAdSourceInstanceId();

    String getMediationGroupName();

    String getMediationAbTestName();

    String getAbTestVariantName();

    String maxNetworkName();

    String maxAdUnitId();

    String maxAdFormat();
}
