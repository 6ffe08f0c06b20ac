/*
 * Declares the consent provider. It answers consent questions, shows the settings page and consent
 * forms, and applies the consent server's answer. Its jurisdiction handlers and extra services are
 * set after construction, as the privacy service does before registering it.
 */
package com.privotec.ttplugins.ttprivacysettings.providers;

import com.privotec.ttplugins.ttpcore.enums.ConsentType;
import com.privotec.ttplugins.ttpcore.enums.JurisdictionType;
import com.privotec.ttplugins.ttpcore.interfaces.Analytics;
import com.privotec.ttplugins.ttpcore.interfaces.PopupNotifier;
import com.privotec.ttplugins.ttprivacysettings.audience.TTPAudience;
import com.privotec.ttplugins.ttprivacysettings.consent.ConsentFormType;
import com.privotec.ttplugins.ttprivacysettings.consent.TTPConsentJurisdictionCCPA;
import com.privotec.ttplugins.ttprivacysettings.consent.TTPConsentJurisdictionGDPR;
import com.privotec.ttplugins.ttprivacysettings.consent.TTPConsentState;
import com.privotec.ttplugins.ttprivacysettings.consent.TTPGDPRExplicitConsentWebViewForm;
import com.privotec.ttplugins.ttprivacysettings.consent.TTPPrivacySettingsDelegate;

/** Gets and shows the user's consent. */
public interface ITTPConsentProvider {
    boolean hasUserConsentedToPersonalizedAds();

    boolean hasUserGrantedConsentToPersonalData();

    boolean isProviderReady();

    void showPrivacySettings(String privacySettingsUrl, TTPPrivacySettingsDelegate delegate);

    void manageConsent();

    /**
     * The privacy service calls this on the main thread, passing the state to update and the
     * consent and jurisdiction that the server returned.
     */
    void handleServerResponse(TTPConsentState consentState, ConsentType consentType, JurisdictionType jurisdiction);

    void showConsentForm(TTPPrivacySettingsDelegate delegate, ConsentFormType consentFormType, TTPGDPRExplicitConsentWebViewForm form);

    void setJurisdictionProviders(TTPConsentJurisdictionGDPR gdpr, TTPConsentJurisdictionCCPA ccpa);

    /**
     * The audience may be null; the privacy service passes none.
     */
    void setAdditionalServices(Analytics analytics, TTPAudience audience, PopupNotifier popupNotifier);
}
