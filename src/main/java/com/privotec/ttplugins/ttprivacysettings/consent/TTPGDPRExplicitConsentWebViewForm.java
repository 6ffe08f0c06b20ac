/*
 * Shows the GDPR consent web page in a form web view whose gdprConsent action writes the user's
 * answer to the consent state through the GDPR jurisdiction.
 */
package com.privotec.ttplugins.ttprivacysettings.consent;

import android.app.Activity;

import com.privotec.ttplugins.ttpcore.common.TTPFormWebView;
import com.privotec.ttplugins.ttpcore.interfaces.Analytics;

/** The GDPR consent form that the plug-ins show themselves, from a web page. */
public class TTPGDPRExplicitConsentWebViewForm {
    private final String mUrl;
    private final String mStore;
    private final TTPConsentJurisdictionGDPR mJurisdiction;

    public TTPGDPRExplicitConsentWebViewForm(String url, String store, TTPConsentJurisdictionGDPR jurisdiction) {
        mUrl = url;
        mStore = store;
        mJurisdiction = jurisdiction;
    }

    /** Shows the form; false, showing nothing, without a network. */
    public boolean show(boolean networkAvailable, Activity activity, Analytics analytics) {
        // Checked first, so when offline no web view is built and the caller learns this from the
        // false result.
        if (!networkAvailable) {
            return false;
        }
        TTPFormWebView form = new TTPFormWebView(mStore);
        // Actions are mapped before start, so the page's answer already has a handler once the
        // page loads.
        mJurisdiction.webFormAddActions(form);
        form.start(mUrl, activity);
        return true;
    }
}
