/*
 * Consent provider that reports consent as always given and uses the web-form base class, with the
 * default non-TCF page, for privacy settings. Server responses go into the passed consent state,
 * and a consent-required flag is set only when the consent type is unknown under GDPR. When PSDK
 * GDPR popups are enabled, showConsentForm first shows the explicit GDPR form and pauses other
 * popups before the delegate is told.
 */
package com.privotec.ttplugins.ttprivacysettings.providers;

import android.util.Log;

import com.privotec.ttplugins.ttpcore.common.TTPAppInfo;
import com.privotec.ttplugins.ttpcore.enums.ConsentType;
import com.privotec.ttplugins.ttpcore.enums.JurisdictionType;
import com.privotec.ttplugins.ttpcore.interfaces.PopupNotifier;
import com.privotec.ttplugins.ttprivacysettings.consent.ConsentFormType;
import com.privotec.ttplugins.ttprivacysettings.consent.TTPCachedListenableConsentState;
import com.privotec.ttplugins.ttprivacysettings.consent.TTPConsentState;
import com.privotec.ttplugins.ttprivacysettings.consent.TTPGDPRExplicitConsentWebViewForm;
import com.privotec.ttplugins.ttprivacysettings.consent.TTPPrivacySettingsDelegate;

public class ConsentProviderTTP extends ConsentProviderTTPWebForm {
    private static final String TAG = ConsentProviderTTP.class.getSimpleName();
    private final boolean mUsePSDKGDPRPopups;
    private boolean mIsConsentRequired;

    public ConsentProviderTTP(TTPAppInfo appInfo, TTPCachedListenableConsentState consentState, String store, boolean usePSDKGDPRPopups) {
        super(appInfo, consentState, store,false);
        mUsePSDKGDPRPopups = usePSDKGDPRPopups;
    }

    /**
     * Both consent checks return true whatever the stored consent state holds.
     */
    @Override
    public boolean hasUserConsentedToPersonalizedAds() {
        return true;
    }

    @Override
    public boolean hasUserGrantedConsentToPersonalData() {
        return true;
    }

    /**
     * Opens the form only when the consent type is NPA or PA; any other type is logged as an error
     * and nothing is shown.
     */
    @Override
    public void showPrivacySettings(String privacySettingsUrl, TTPPrivacySettingsDelegate delegate) {
        Log.d(TAG, "showPrivacySettings::");
        if (mConsentState.getConsentType() == ConsentType.NPA || mConsentState.getConsentType() == ConsentType.PA) {
            showPrivacyFormWebView(privacySettingsUrl, delegate, null);
        } else {
            Log.e(TAG, "showPrivacySettings: won't show privacy settings dialog. Consent mode is: " + mConsentState.getConsentType().toString());
        }
    }

    @Override
    public void manageConsent() {
        Log.d(TAG, "manageConsent::");
    }

    @Override
    public void handleServerResponse(TTPConsentState consentState, ConsentType consentType, JurisdictionType jurisdiction) {
        // The flag is recomputed on every response, so a later known consent or a non-GDPR
        // jurisdiction clears it.
        mIsConsentRequired = consentType == ConsentType.UNKNOWN && jurisdiction == JurisdictionType.GDPR;
        consentState.setConsent(consentType, jurisdiction);
    }

    public boolean isConsentRequired() {
        return mIsConsentRequired;
    }

    /**
     * With popups enabled, a false result from show ends the call with no delegate callback;
     * otherwise popups are paused and the delegate receives NONE in place of the passed form type.
     * Without popups, the passed form type reaches the delegate unchanged. A null delegate gets
     * nothing in either case.
     */
    @Override
    public void showConsentForm(TTPPrivacySettingsDelegate delegate, ConsentFormType consentModeCallback, TTPGDPRExplicitConsentWebViewForm TTPGDPRExplicitConsentWebViewForm) {
        if (mUsePSDKGDPRPopups) {
            if (!TTPGDPRExplicitConsentWebViewForm.show(isNetworkAvailable(), mAppInfo.getActivity(), mAnalytics)) {
                return;
            }

            if (mPopupNotifier != null) {
                mPopupNotifier.requestPopupAction(PopupNotifier.Action.PAUSE, this.getClass().getSimpleName());
            }

            if (delegate == null) {
                return;
            }

            consentModeCallback = ConsentFormType.NONE;
        } else {
            if (delegate == null) {
                return;
            }
        }

        delegate.onRemoteConsentModeReady(consentModeCallback);
    }
}
