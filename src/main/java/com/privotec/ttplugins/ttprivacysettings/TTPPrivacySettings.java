package com.privotec.ttplugins.ttprivacysettings;

import com.privotec.ttplugins.ttpcore.TTPAppLifeCycleMgr;
import com.privotec.ttplugins.ttpcore.TTPServiceManager;
import com.privotec.ttplugins.ttpcore.common.TTPAppInfo;
import com.privotec.ttplugins.ttpcore.common.TTPLocalStorage;
import com.privotec.ttplugins.ttpcore.enums.ConsentType;
import com.privotec.ttplugins.ttpcore.enums.JurisdictionType;
import com.privotec.ttplugins.ttpcore.interfaces.Analytics;
import com.privotec.ttplugins.ttpcore.interfaces.PopupNotifier;
import com.privotec.ttplugins.ttpcore.interfaces.PrivacySettings;
import com.privotec.ttplugins.ttprivacysettings.consent.TTPCachedListenableConsentState;
import com.privotec.ttplugins.ttprivacysettings.consent.TTPConsentJurisdictionCCPA;
import com.privotec.ttplugins.ttprivacysettings.consent.TTPConsentJurisdictionGDPR;
import com.privotec.ttplugins.ttprivacysettings.providers.ConsentProviderTTP;

import java.util.HashMap;

/**
 * The privacy service: the consent that the consent provider and its forms keep. Until the user
 * or the jurisdiction answer gives one, consent is UNKNOWN and the ads wait.
 */
public class TTPPrivacySettings implements PrivacySettings {
    private final TTPCachedListenableConsentState mConsentState;
    private final ConsentProviderTTP mConsentProvider;
    private final java.util.List<ConsentFormListener> mConsentFormListeners = new java.util.ArrayList<>();

    public TTPPrivacySettings(TTPServiceManager.ServiceMap serviceMap) {
        mConsentState = new TTPCachedListenableConsentState(serviceMap.getService(TTPLocalStorage.class));
        mConsentProvider = new ConsentProviderTTP(serviceMap.getService(TTPAppInfo.class), mConsentState, "google", false);
        mConsentProvider.setJurisdictionProviders(new TTPConsentJurisdictionGDPR(mConsentState), new TTPConsentJurisdictionCCPA(mConsentState));
        mConsentProvider.setAdditionalServices(serviceMap.getService(Analytics.class), null, serviceMap.getService(PopupNotifier.class));
        serviceMap.getService(TTPAppLifeCycleMgr.class).register(mConsentProvider);
    }

    public ConsentProviderTTP getConsentProvider() {
        return mConsentProvider;
    }

    public TTPCachedListenableConsentState getConsentState() {
        return mConsentState;
    }

    @Override
    public ConsentType getConsent() {
        return mConsentState.getConsentType();
    }

    @Override
    public String getConsentStr() {
        return getConsent().toString();
    }

    /** Only personalized ads count as consent. */
    @Override
    public boolean gotConsent(ConsentType consentType) {
        return consentType == ConsentType.PA;
    }

    @Override
    public HashMap<String, Object> getPrivacyMap() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("gotConsent", gotConsent(getConsent()));
        map.put("isInEU", mConsentState.getJurisdictionType() == JurisdictionType.GDPR);
        map.put("isCcpaJurisdiction", mConsentState.getJurisdictionType() == JurisdictionType.CCPA);
        return map;
    }

    @Override
    public void addListener(Listener listener) {
        mConsentState.addListener(listener);
    }

    @Override
    public void addConsentFormListener(ConsentFormListener listener) {
        mConsentFormListeners.add(listener);
    }
}
