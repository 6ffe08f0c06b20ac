/*
 * Extends the in-memory consent state so each change is written to local storage and every
 * listener is told. A new instance starts from the stored pair.
 */
package com.privotec.ttplugins.ttprivacysettings.consent;

import com.privotec.ttplugins.ttpcore.common.TTPLocalStorage;
import com.privotec.ttplugins.ttpcore.enums.ConsentType;
import com.privotec.ttplugins.ttpcore.enums.JurisdictionType;
import com.privotec.ttplugins.ttpcore.interfaces.PrivacySettings;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** A consent state kept between starts, that tells its listeners of each change. */
public class TTPCachedListenableConsentState extends TTPConsentState {
    private static final String CONSENT_KEY = "ttpConsentType";
    private static final String JURISDICTION_KEY = "ttpJurisdictionType";

    private final TTPLocalStorage mLocalStorage;
    /**
     * Copy-on-write, so adding a listener while others are being told does not break the loop.
     */
    private final List<PrivacySettings.Listener> mListeners = new CopyOnWriteArrayList<>();

    public TTPCachedListenableConsentState(TTPLocalStorage localStorage) {
        mLocalStorage = localStorage;
        String jurisdiction = localStorage.getString(JURISDICTION_KEY);
        // Calls the parent's setter directly, so loading writes nothing back and tells no
        // listener; a missing jurisdiction becomes UNKNOWN, while a stored name outside the enum
        // makes valueOf throw.
        super.setConsent(ConsentType.fromString(localStorage.getString(CONSENT_KEY)),
                jurisdiction == null ? JurisdictionType.UNKNOWN : JurisdictionType.valueOf(jurisdiction));
    }

    @Override
    public void setConsent(ConsentType consentType, JurisdictionType jurisdictionType) {
        super.setConsent(consentType, jurisdictionType);
        // Both arguments must be non-null, because name() is called on each; the pair is stored
        // before any listener runs.
        mLocalStorage.setString(CONSENT_KEY, consentType.name());
        mLocalStorage.setString(JURISDICTION_KEY, jurisdictionType.name());
        for (PrivacySettings.Listener listener : mListeners) {
            listener.onConsentUpdate();
        }
    }

    public void addListener(PrivacySettings.Listener listener) {
        mListeners.add(listener);
    }
}
