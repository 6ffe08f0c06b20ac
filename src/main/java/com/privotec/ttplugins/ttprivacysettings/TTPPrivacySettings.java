/*
 * Builds the privacy service from the service map. A consent state is reloaded from local storage,
 * and a consent provider is wired to the GDPR and CCPA form handlers, analytics and the popup
 * notifier, then registered for lifecycle events. Consent reads and the flags map come straight
 * from that state, so they reflect any later change by a form or by the server. The server is
 * asked only when no consent is stored; the request runs on a background thread and its answer is
 * applied on the main thread.
 */
package com.privotec.ttplugins.ttprivacysettings;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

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

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONObject;

/**
 * The privacy service: the consent that the consent provider and its forms keep. Until the user
 * or the jurisdiction answer gives one, consent is UNKNOWN and the ads wait. With none stored, it
 * asks the consent server (the setting ttp.consent.server) for the device's country.
 */
public class TTPPrivacySettings implements PrivacySettings {
    private static final String TAG = "TTPPrivacySettings";
    /**
     * Shared with the provider and both jurisdictions, so a form's answer written there is seen by
     * every read here.
     */
    private final TTPCachedListenableConsentState mConsentState;
    private final ConsentProviderTTP mConsentProvider;
    /**
     * A plain list that the provider's form callback walks at call time, so listeners added after
     * construction are still told.
     */
    private final java.util.List<ConsentFormListener> mConsentFormListeners = new java.util.ArrayList<>();

    public TTPPrivacySettings(TTPServiceManager.ServiceMap serviceMap) {
        // Built first because the provider, the jurisdictions and the UNKNOWN check below all read
        // it.
        mConsentState = new TTPCachedListenableConsentState(serviceMap.getService(TTPLocalStorage.class));
        mConsentProvider = new ConsentProviderTTP(serviceMap.getService(TTPAppInfo.class), mConsentState, "google", false);
        mConsentProvider.setJurisdictionProviders(new TTPConsentJurisdictionGDPR(mConsentState), new TTPConsentJurisdictionCCPA(mConsentState));
        // No audience is passed, so the provider receives null for it.
        mConsentProvider.setAdditionalServices(serviceMap.getService(Analytics.class), null, serviceMap.getService(PopupNotifier.class));
        mConsentProvider.setConsentFormListener(() -> {
            for (ConsentFormListener listener : mConsentFormListeners) {
                listener.onConsentFormWillBeShown();
            }
        });
        serviceMap.getService(TTPAppLifeCycleMgr.class).register(mConsentProvider);
        // Only an unknown stored consent triggers the server call; a known consent is kept as
        // stored.
        if (mConsentState.getConsentType() == ConsentType.UNKNOWN) {
            requestConsent();
        }
    }

    /**
     * Asks the consent server about the device's country; the answer reaches the provider on the
     * UI thread.
     */
    private void requestConsent() {
        // For a device whose locale country is US, the query ends in /consent?country=US; the base
        // comes from the system property when it is set.
        String url = System.getProperty("ttp.consent.server", "http://localhost:8932")
                + "/consent?country=" + Locale.getDefault().getCountry();
        Handler mainHandler = new Handler(Looper.getMainLooper());
        // Android does not allow network reads on the main thread, so the request runs on its own
        // thread.
        new Thread(() -> {
            try (InputStream in = new URL(url).openStream()) {
                JSONObject answer = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
                ConsentType consent = ConsentType.fromString(answer.optString("consent"));
                // valueOf throws on a missing or unlisted name, and the catch below logs it,
                // leaving consent unchanged.
                JurisdictionType jurisdiction = JurisdictionType.valueOf(answer.optString("jurisdiction"));
                // Posted to the main looper so the provider and the consent listeners run on the
                // UI thread.
                mainHandler.post(() -> mConsentProvider.handleServerResponse(mConsentState, consent, jurisdiction));
            } catch (Exception e) {
                // Any failure, whether network, JSON or enum parsing, is only logged; consent
                // stays UNKNOWN until a form sets it, and no retry is made here.
                Log.e(TAG, "requestConsent: " + e);
            }
        }).start();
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
        // Judges only the argument, not the stored state: PA gives true, and every other type
        // gives false.
        return consentType == ConsentType.PA;
    }

    @Override
    public HashMap<String, Object> getPrivacyMap() {
        HashMap<String, Object> map = new HashMap<>();
        // Rebuilt from the current state on each call, e.g. CCPA with PA gives gotConsent true,
        // isInEU false and isCcpaJurisdiction true.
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
