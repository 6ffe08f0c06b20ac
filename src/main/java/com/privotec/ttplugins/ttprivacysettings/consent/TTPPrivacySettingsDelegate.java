/*
 * Told which form the remote consent answer chose, and when the settings popup closes.
 */
package com.privotec.ttplugins.ttprivacysettings.consent;

/** Told what the consent forms did. */
public interface TTPPrivacySettingsDelegate {
    void onRemoteConsentModeReady(ConsentFormType consentFormType);

    void onPrivacySettingsPopUpClosed();
}
