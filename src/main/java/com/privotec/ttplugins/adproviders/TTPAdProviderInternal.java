/*
 * Defines what an ad provider calls to report back: analytics events with JSON parameters, and the
 * request, ready and loaded steps of an ad's lifecycle.
 */
package com.privotec.ttplugins.adproviders;

import android.util.Pair;

import com.privotec.ttplugins.ttpcore.interfaces.adproviders.TTPAd;
import com.privotec.ttplugins.ttpcore.interfaces.adproviders.TTPAdType;

import java.util.List;

import org.json.JSONObject;

public interface TTPAdProviderInternal {
    void logAnalytics(String eventName, JSONObject params);

    /**
     * Each pair holds a string label with a long value.
     */
    void sendAdLoadedInfo(TTPAdType adType, List<Pair<String, Long>> adLoadedInfo);

    void sendAdReadyEvent(boolean withWaterfall, String loadedProviderName, TTPAdType adType, TTPAd ad, Double adLoadTime);

    void sendAdRequestEvent(TTPAdType adType);
}
