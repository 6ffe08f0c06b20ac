/*
 * Declares the consent reads that the plug-ins make and the flags map built from them. It also
 * defines two listener kinds: one told of each consent change, and one told just before a consent
 * form appears.
 */
package com.privotec.ttplugins.ttpcore.interfaces;

import com.privotec.ttplugins.ttpcore.enums.ConsentType;

import java.util.HashMap;

/** The privacy service: the user's consent and the map of privacy flags. */
public interface PrivacySettings {
    interface Listener {
        void onConsentUpdate();
    }

    interface ConsentFormListener {
        void onConsentFormWillBeShown();
    }

    ConsentType getConsent();

    String getConsentStr();

    boolean gotConsent(ConsentType consentType);

    HashMap<String, Object> getPrivacyMap();

    void addListener(Listener listener);

    void addConsentFormListener(ConsentFormListener listener);
}
