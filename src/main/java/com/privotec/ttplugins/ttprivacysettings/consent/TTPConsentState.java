/*
 * Holds the consent type and its jurisdiction in memory, both UNKNOWN until one is set.
 */
package com.privotec.ttplugins.ttprivacysettings.consent;

import com.privotec.ttplugins.ttpcore.enums.ConsentType;
import com.privotec.ttplugins.ttpcore.enums.JurisdictionType;

/** The user's consent and the law it was given under; UNKNOWN until one is set. */
public class TTPConsentState {
    private ConsentType mConsentType = ConsentType.UNKNOWN;
    private JurisdictionType mJurisdictionType = JurisdictionType.UNKNOWN;

    /**
     * Sets both values together, so a type is never left paired with an older jurisdiction; the
     * cached subclass overrides this to store the pair and notify listeners.
     */
    public void setConsent(ConsentType consentType, JurisdictionType jurisdictionType) {
        mConsentType = consentType;
        mJurisdictionType = jurisdictionType;
    }

    public ConsentType getConsentType() {
        return mConsentType;
    }

    public JurisdictionType getJurisdictionType() {
        return mJurisdictionType;
    }
}
