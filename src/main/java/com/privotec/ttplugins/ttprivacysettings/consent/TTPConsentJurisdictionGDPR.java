/*
 * Connects the GDPR consent form to the consent state: the form's gdprConsent action writes the
 * chosen consent with GDPR as its jurisdiction.
 */
package com.privotec.ttplugins.ttprivacysettings.consent;

import com.privotec.ttplugins.ttpcore.common.TTPFormWebView;
import com.privotec.ttplugins.ttpcore.enums.ConsentType;
import com.privotec.ttplugins.ttpcore.enums.JurisdictionType;

/** The GDPR form's answer: the consent the user chose, under GDPR. */
public class TTPConsentJurisdictionGDPR {
    private final TTPConsentState mConsentState;

    public TTPConsentJurisdictionGDPR(TTPConsentState consentState) {
        mConsentState = consentState;
    }

    public void webFormAddActions(TTPFormWebView formWebView) {
        // The action's consent parameter is parsed into a type; with the cached state, this also
        // stores the pair and tells its listeners.
        formWebView.mapAction("gdprConsent", params ->
                mConsentState.setConsent(ConsentType.fromString(params.optString("consent")), JurisdictionType.GDPR));
    }
}
