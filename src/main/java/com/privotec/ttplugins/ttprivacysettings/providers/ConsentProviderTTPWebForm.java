/*
 * Base for consent providers that show a privacy settings form in a web view. The constructor
 * picks the bundled TCF or default page and keeps its asset URL only if the file exists in assets.
 * showPrivacyFormWebView chooses between a remote URL and that bundled page, lets both
 * jurisdiction handlers register their form actions, appends consent type, store and plugin
 * version as query parameters, and starts the view. Jurisdiction handlers must be set through
 * setJurisdictionProviders before a form is shown. A displayed flag stops a second form from
 * opening until the first reports it closed.
 */
package com.privotec.ttplugins.ttprivacysettings.providers;

import android.util.Log;

import com.privotec.ttplugins.ttpcore.TTPServiceManager;
import com.privotec.ttplugins.ttpcore.common.TTPAppInfo;
import com.privotec.ttplugins.ttpcore.common.TTPFileUtils;
import com.privotec.ttplugins.ttpcore.common.TTPFormWebView;
import com.privotec.ttplugins.ttpcore.common.TTPUtils;
import com.privotec.ttplugins.ttpcore.enums.ConsentType;
import com.privotec.ttplugins.ttpcore.enums.JurisdictionType;
import com.privotec.ttplugins.ttpcore.interfaces.Analytics;
import com.privotec.ttplugins.ttpcore.interfaces.PopupNotifier;
import com.privotec.ttplugins.ttpcore.interfaces.PrivacySettings;
import com.privotec.ttplugins.ttpcore.interfaces.delegates.AppLifeCycleOptionalListener;
import com.privotec.ttplugins.ttprivacysettings.audience.TTPAudience;
import com.privotec.ttplugins.ttprivacysettings.consent.TTPCachedListenableConsentState;
import com.privotec.ttplugins.ttprivacysettings.consent.TTPConsentJurisdictionCCPA;
import com.privotec.ttplugins.ttprivacysettings.consent.TTPConsentJurisdictionGDPR;
import com.privotec.ttplugins.ttprivacysettings.consent.TTPPrivacySettingsDelegate;

public abstract class ConsentProviderTTPWebForm extends AppLifeCycleOptionalListener implements ITTPConsentProvider {
    private static final String TAG = ConsentProviderTTPWebForm.class.getSimpleName();
    private static final String PRIVACY_SETTINGS_DEFAULT_URL = "privacyForm/index.html";
    private static final String PRIVACY_SETTINGS_TCF_URL = "privacyFormTCF/index.html";
    private final String mStore;
    TTPAudience mAudience;
    TTPAppInfo mAppInfo;
    TTPCachedListenableConsentState mConsentState;
    private String mLocalPrivacySettingsUrl;
    private boolean mPrivacyWebViewDisplayed = false;
    private TTPFormWebView mTTFormWebViewPrivacySettings;
    PopupNotifier mPopupNotifier;
    Analytics mAnalytics;
    private PrivacySettings.ConsentFormListener mConsentFormListener;

    TTPConsentJurisdictionCCPA mConsentJurisdictionCCPA;
    TTPConsentJurisdictionGDPR mConsentJurisdictionGDPR;

    public ConsentProviderTTPWebForm(TTPAppInfo appInfo, TTPCachedListenableConsentState consentState, String store, boolean useTcfUrl) {
        mAppInfo = appInfo;
        mConsentState = consentState;
        mStore = store;

        mLocalPrivacySettingsUrl = useTcfUrl ? PRIVACY_SETTINGS_TCF_URL : PRIVACY_SETTINGS_DEFAULT_URL;

        if (!TTPUtils.fileExistsInAssets(mLocalPrivacySettingsUrl, TTPFileUtils.getAssetManager(appInfo.getActivity()))) {
            mLocalPrivacySettingsUrl = null;
            Log.e(TAG, "Missing from assets privacySettings.html file.");
        } else {
            mLocalPrivacySettingsUrl = "file:///android_asset/" + mLocalPrivacySettingsUrl;
        }
    }

    /**
     * Returns a new web view bound to the store on each call; showPrivacyFormWebView calls it once
     * per display.
     */
    public TTPFormWebView createFormWebView() {
        return new TTPFormWebView(mStore);
    }
    
    @Override
    public void setJurisdictionProviders(TTPConsentJurisdictionGDPR TTPConsentJurisdictionGDPR, TTPConsentJurisdictionCCPA TTPConsentJurisdictionCCPA) {
        mConsentJurisdictionGDPR = TTPConsentJurisdictionGDPR;
        mConsentJurisdictionCCPA = TTPConsentJurisdictionCCPA;
    }

    @Override
    public void setAdditionalServices(Analytics analytics, TTPAudience audience, PopupNotifier popupNotifier) {
        mAnalytics = analytics;
        mAudience = audience;
        mPopupNotifier = popupNotifier;
    }

    public void setConsentFormListener(PrivacySettings.ConsentFormListener listener) {
        mConsentFormListener = listener;
    }

    public boolean isGdprJurisdiction() {
        return mConsentState.getJurisdictionType() == JurisdictionType.GDPR;
    }
    
    public boolean isNetworkAvailable() {
        return TTPUtils.isNetworkAvailable(mAppInfo.getActivity());
    }

    @Override
    public boolean isProviderReady() {
        return true;
    }

    /**
     * Consumes the back press only while a form is shown, closing that form; otherwise it lets the
     * back press pass on.
     */
    @Override
    public boolean onBackPressed() {
        if (mPrivacyWebViewDisplayed) {
            mTTFormWebViewPrivacySettings.closeWebView(null);
            return true;
        }

        return false;
    }

    public void showPrivacyFormWebView(String url, TTPPrivacySettingsDelegate delegate, TTPFormWebView.TTPFormAction postAction) {
        Log.d(TAG, "showPrivacyFormWebView::");

        // Fall back to the bundled form when offline or no remote URL was given
        if (!isNetworkAvailable() || url == null || url.isEmpty()) {
            // This can still be null when the bundled page was not found at construction.
            url = mLocalPrivacySettingsUrl;
        }

        // Nothing is shown when no page is available, such as offline with no bundled page, or
        // when a form is already open.
        if (url == null || mPrivacyWebViewDisplayed) {
            return;
        }

        // Set before the view starts so repeat calls are ignored. The delegate below clears it
        // when the form closes and then notifies the caller's delegate if one was given.
        mPrivacyWebViewDisplayed = true;

        ConsentType consentType = mConsentState.getConsentType();

        mTTFormWebViewPrivacySettings = createFormWebView();
        mTTFormWebViewPrivacySettings.setDelegate(result -> {
            mPrivacyWebViewDisplayed = false;
            if (delegate != null) {
                delegate.onPrivacySettingsPopUpClosed();
            }
        });

        // Both jurisdiction handlers must already be set; each maps its own actions onto the new
        // view.
        mConsentJurisdictionCCPA.webFormAddActions(mTTFormWebViewPrivacySettings);
        mConsentJurisdictionGDPR.webFormAddActions(mTTFormWebViewPrivacySettings);

        // The optional extra action is mapped after the jurisdiction actions.
        if (postAction != null) {
            mTTFormWebViewPrivacySettings.mapAction(postAction.actionName, postAction.action);
        }

        String ttPluginsVersion = TTPServiceManager.getTTPVersion();

        url = url + "?consentType=" + consentType.toString() + "&store=" + mStore + "&ttPluginsVersion=" + ttPluginsVersion;
        // The listener is told just before the view starts loading, and only once every earlier
        // check has passed.
        if (mConsentFormListener != null) {
            mConsentFormListener.onConsentFormWillBeShown();
        }
        mTTFormWebViewPrivacySettings.start(url, mAppInfo.getActivity());
    }

}
