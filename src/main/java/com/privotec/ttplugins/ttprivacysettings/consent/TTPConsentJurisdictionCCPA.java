/*
 * Connects the CCPA consent form to the consent state: the form's ccpaConsent action writes the
 * chosen consent with CCPA as its jurisdiction.
 */
package com.privotec.ttplugins.ttprivacysettings.consent;

import com.privotec.ttplugins.ttpcore.common.TTPFormWebView;
import com.privotec.ttplugins.ttpcore.enums.ConsentType;
import com.privotec.ttplugins.ttpcore.enums.JurisdictionType;

/** The CCPA form's answer: the consent the user chose, under CCPA. */
public class TTPConsentJurisdictionCCPA {
    private final TTPConsentState mConsentState;

    public TTPConsentJurisdictionCCPA(TTPConsentState consentState) {
        mConsentState = consentState;
    }

    public void webFormAddActions(TTPFormWebView formWebView) {
        // The action's consent parameter is parsed into a type; with the cached state, this also
        // stores the pair and tells its listeners.
        formWebView.mapAction("ccpaConsent", params ->
                mConsentState.setConsent(ConsentType.fromString(params.optString("consent")), JurisdictionType.CCPA));
    }
}
