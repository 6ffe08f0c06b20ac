/*
 * Hands the user's consent data, with an Android context, to the mediation's ad networks.
 */
package com.privotec.ttplugins.ttpcore.interfaces.adproviders;

import android.content.Context;

import com.privotec.ttplugins.ttpcore.common.TTPConsentData;

/** Passes the user's consent on to the ad networks. */
public interface TTPForwardConsent {
    void setConsent(Context context, TTPConsentData consentData);
}
