/*
 * Loads and shows an app-open ad and builds its show and impression event data; every loadAd
 * argument may be null, and shouldWaitForMediationInit tells whether loading waits for the
 * mediation.
 */
package com.privotec.ttplugins.ttpcore.interfaces.adproviders;

import org.jetbrains.annotations.Nullable;
import org.json.JSONObject;

/** Loads and shows app-open ads. */
public interface TTPAppOpenProvider {
    void setListener(TTPAppOpenListener listener);

    void loadAd(@Nullable String placementId, @Nullable Boolean shouldPrepareForShow, @Nullable Boolean adEventsInLevels);

    boolean loaded();

    void show();

    String getAdNetwork();

    boolean shouldWaitForMediationInit();

    JSONObject getAdShowEventParameters();

    JSONObject createFirebaseAdImpressionEvent();
}
