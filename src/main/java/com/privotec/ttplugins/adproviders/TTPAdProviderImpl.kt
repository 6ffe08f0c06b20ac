/*
 * Wires AdMob-backed ad providers into the service map and keeps the mediation SDK's consent
 * settings in step with the privacy service. Construction pulls its dependencies from the service
 * map, reads test device IDs from the optional JSON, builds the banner, app-open and
 * rewarded-interstitial providers, and then attempts mediation init. Mediation waits while consent
 * is UNKNOWN, and every privacy update reruns initMediation. That method pushes child/under-age
 * flags and test devices to the mediation provider and forwards consent only when the yes/no state
 * changes. Registered listeners are told when mediation first reports init, and the ad-type
 * providers call back here to log analytics events.
 */
package com.privotec.ttplugins.adproviders

import android.content.Context
import android.util.Log
import android.util.Pair
import com.privotec.ttplugins.adproviders.appopen.AdmobAppOpenProvider
import com.privotec.ttplugins.adproviders.banners.AdmobBannersProvider
import com.privotec.ttplugins.adproviders.interstitials.AdmobInterstitialsProvider
import com.privotec.ttplugins.adproviders.rewardedinter.AdmobRewardedInterstitialsProvider
import com.privotec.ttplugins.adproviders.rvs.AdmobRewardedAdsProvider
import com.privotec.ttplugins.ttpcore.TTPServiceManager
import com.privotec.ttplugins.ttpcore.common.TTPAppInfo
import com.privotec.ttplugins.ttpcore.common.TTPBreadCrumbs
import com.privotec.ttplugins.ttpcore.common.TTPConfiguration
import com.privotec.ttplugins.ttpcore.common.TTPConsentData
import com.privotec.ttplugins.ttpcore.common.TTPUtils
import com.privotec.ttplugins.ttpcore.enums.ConsentType
import com.privotec.ttplugins.ttpcore.interfaces.Analytics
import com.privotec.ttplugins.ttpcore.interfaces.PrivacySettings
import com.privotec.ttplugins.ttpcore.interfaces.adproviders.TTPAd
import com.privotec.ttplugins.ttpcore.interfaces.adproviders.TTPAdProvider
import com.privotec.ttplugins.ttpcore.interfaces.adproviders.TTPAdType
import com.privotec.ttplugins.ttpcore.interfaces.adproviders.TTPAdsManager
import com.privotec.ttplugins.ttpcore.interfaces.adproviders.TTPAppOpenProvider
import com.privotec.ttplugins.ttpcore.interfaces.adproviders.TTPBannersAdProvider
import com.privotec.ttplugins.ttpcore.interfaces.adproviders.TTPForwardConsent
import com.privotec.ttplugins.ttpcore.interfaces.adproviders.TTPInterstitialsProvider
import com.privotec.ttplugins.ttpcore.interfaces.adproviders.TTPMediationListener
import com.privotec.ttplugins.ttpcore.interfaces.adproviders.TTPMediationProvider
import com.privotec.ttplugins.ttpcore.interfaces.adproviders.TTPRewardedAdsProvider
import com.privotec.ttplugins.ttpcore.interfaces.adproviders.TTPRewardedInterstitialsProvider
import com.privotec.ttplugins.ttpcore.interfaces.internal.TTPService
import org.json.JSONException
import org.json.JSONObject

class TTPAdProviderImpl(serviceMap: TTPServiceManager.ServiceMap, json: JSONObject?) :
    TTPService, TTPAdProvider, TTPAdProviderInternal {
    /**
     * Notified only on the first mediation-init callback; a listener registered after that is
     * never called from this class.
     */
    private val mMediationInitListeners: ArrayList<TTPMediationListener> = ArrayList()
    /**
     * Holds an empty privacy map until setConsent replaces it with data built from the privacy
     * service.
     */
    private var mConsentData: TTPConsentData = TTPConsentData(hashMapOf())
    private val mAdsManager: TTPAdsManager
    private val mMediationProvider: TTPMediationProvider
    private val mForwardConsent: TTPForwardConsent
    private val mPrivacySettings: PrivacySettings?
    private var mConsentMode = ConsentGiven.UNKNOWN
    private val mRewardedInterstitialsProvider: AdmobRewardedInterstitialsProvider
    private val mAppOpenProvider: AdmobAppOpenProvider
    private val mBannersProvider: AdmobBannersProvider
    /**
     * Filled once in init and passed to the mediation config on every consent push.
     */
    private var mTestDevices: MutableList<String> = mutableListOf()
    private val mAppInfo: TTPAppInfo
    private val mAnalytics: Analytics?
    private val mServiceMap: TTPServiceManager.ServiceMap
    /**
     * Set to true only inside the mediation init callback, so it stays false while that callback
     * is pending.
     */
    private var mMediationInitiated = false

    /**
     * Called after mConsentData already holds the new data, so it compares the previous mode with
     * the new consent. For example, mode YES with new data lacking consent gives true, and
     * setConsent then stores NO and forwards it.
     */
    private fun consentChanged(consentMode: ConsentGiven): Boolean {
        return consentMode == ConsentGiven.UNKNOWN ||
                (consentMode == ConsentGiven.YES && !mConsentData.gotConsent()) ||
                (consentMode == ConsentGiven.NO && mConsentData.gotConsent())
    }

    private fun initMediation() {
        Log.d(TAG, "initAdmob:")
        // A null privacy service does not match UNKNOWN, so mediation proceeds with empty privacy
        // data in that case.
        if (mPrivacySettings?.consent == ConsentType.UNKNOWN) {
            Log.d(TAG, "initAdmob:consent is unknown")
            return
        }
        // Runs before the already-initiated check, so consent changes after init still reach the
        // mediation provider.
        setGlobalConsentFlags()
        if (mMediationInitiated) {
            Log.d(TAG, "initAdmob:mediation is initiated already")
            return
        }
        mMediationProvider.initializeMediation {
            // The guard means listeners hear only the first callback, even if the provider invokes
            // it again.
            if (!mMediationInitiated) {
                mMediationInitiated = true
                for (listener in mMediationInitListeners) {
                    listener.onMediationInit()
                }
            }
        }
    }


    private fun setConsent(
        activity: Context,
        consentData: TTPConsentData,
        testDevicesIds: List<String>?
    ) {
        mConsentData = consentData
        Log.d(TAG, "setConsent = " + mConsentData.gotConsent() + ", " + mConsentMode)
        // Applied on every call, even when the consent state has not changed.
        setMobileAdsConfig(
            consentData.tagForChildDirectedTreatment(),
            consentData.isUA(),
            testDevicesIds
        )
        // The check and update of mConsentMode happen under one lock so concurrent calls cannot
        // both act on the same stale mode; forwarding happens outside the lock.
        synchronized(this) {
            if (!consentChanged(mConsentMode)) {
                Log.d(TAG, "setConsent No need to set consent - consent has not changed.")
                return
            }
            mConsentMode = if (mConsentData.gotConsent()) ConsentGiven.YES else ConsentGiven.NO
        }
        if (consentData.isUA()) {
            Log.v(TAG, "addExtrasToRequest tag_for_under_age_of_consent - YES")
        }
        Log.v(
            TAG,
            "addExtrasToRequest tagForChildDirectedTreatment " + if (consentData.tagForChildDirectedTreatment()) "YES" else "NO"
        )
        // Reached only when consentChanged found a new yes/no state, or none had been recorded
        // yet.
        mForwardConsent.setConsent(activity, mConsentData)
    }


    private fun setGlobalConsentFlags() {
        // Stays an empty map when there is no privacy service.
        var privacyMap: HashMap<String, Any> = hashMapOf()
        if (mPrivacySettings != null) {
            privacyMap = mPrivacySettings.privacyMap
        }
        val consentData = TTPConsentData(privacyMap)
        setConsent(mAppInfo.activity, consentData, mTestDevices)
    }

    private fun setMobileAdsConfig(
        tagForChild: Boolean,
        isUA: Boolean,
        testDevices: List<String>?
    ) {
        mMediationProvider.setMobileAsConfig(tagForChild, isUA, testDevices)
    }

    override fun getServiceVersion(): String {
        return TTPUtils.parseServiceVersion(BuildConfig.VERSION_NAME_ADPROVIDERS)
    }

    override fun canShowWithoutInternet(): Boolean {
        return mAdsManager.canShowWithoutInternet()
    }

    override fun canCacheWithoutInternet(): Boolean {
        return mAdsManager.canCacheWithoutInternet()
    }

    override fun shouldCacheOnShow(): Boolean {
        return mAdsManager.shouldCacheOnShow()
    }

    override fun shouldCacheOnAppResume(): Boolean {
        return mAdsManager.shouldCacheOnAppResume()
    }

    override fun getBannersAdProvider(): TTPBannersAdProvider {
        return mBannersProvider
    }


    override fun getRewardedInterstitialsProvider(): TTPRewardedInterstitialsProvider {
        return mRewardedInterstitialsProvider
    }

    override fun getAppOpenProvider(): TTPAppOpenProvider {
        return mAppOpenProvider
    }

    /**
     * A fresh interstitial provider per call, unlike the banner, app-open and
     * rewarded-interstitial providers, which are created once in init.
     */
    override fun getNewInterstitialAdProvider(): TTPInterstitialsProvider {
        return AdmobInterstitialsProvider(mServiceMap, this)
    }

    /**
     * A fresh rewarded provider per call, each bound to this object for event logging.
     */
    override fun getNewRewardedAdsProvider(): TTPRewardedAdsProvider {
        return AdmobRewardedAdsProvider(mServiceMap, this)
    }

    override fun isMediationInitiated(): Boolean {
        return mMediationInitiated
    }

    override fun register(mediationListener: TTPMediationListener) {
        // No duplicate check: a listener registered twice is notified twice.
        mMediationInitListeners.add(mediationListener)
    }

    override fun logAnalytics(type: String, json: JSONObject?) {
        try {
            // The string round-trip copies the caller's JSON, so adding "location" does not change
            // their object.
            val params = if (json != null) JSONObject(json.toString()) else JSONObject()
            // Every event type except "Banner Ad Request" is tagged with location "NA".
            if (type != "Banner Ad Request") {
                params.put("location", "NA")
            }
            mAnalytics?.logEvent(
                1L,
                type,
                params,
                false,
                true
            )
        } catch (ex: JSONException) {
            ex.printStackTrace()
        }
    }

    override fun sendAdReadyEvent(
        isReady: Boolean,
        adNetwork: String,
        adType: TTPAdType,
        ad: TTPAd,
        revenueValue: Double?
    ) {
        try {
            // Starts from the mediation fields, each defaulting to "NA" when the ad lacks it.
            val eventParams: JSONObject = TTPAdProviderUtils.createParamsForEvent(ad)
            eventParams.put("adProvider", ad.adNetwork)
            eventParams.put(
                "adType",
                TTPAdProviderUtils.adShowAdType(adType)
            )
            eventParams.put("isReady", isReady)
            // org.json rejects NaN with a JSONException, so null or NaN revenue is left out
            // instead of failing the whole event.
            if (revenueValue != null && !revenueValue.isNaN()) {
                eventParams.put("revenue", revenueValue)
            }
            mAnalytics?.logEvent(
                4L, "adIsReady",
                eventParams, false, true
            )
        } catch (e: JSONException) {
            Log.e(TAG, "failed to create sendAdReadyEvent. exception -$e")
            e.printStackTrace()
        }
    }

    override fun sendAdRequestEvent(adType: TTPAdType) {
        try {
            val eventParams = JSONObject()
            eventParams.put(
                "adType",
                TTPAdProviderUtils.adShowAdType(adType)
            )
            // The event holds only the ad type label, for example "REWARDED_VIDEO" for
            // REWARDED_ADS.
            mAnalytics?.logEvent(
                4L,
                "adRequest", eventParams, false, true
            )
        } catch (e: JSONException) {
            Log.e(TAG, "failed to sendAdRequestEvent to log rewarded video. exception -$e")
            e.printStackTrace()
        }
    }

    override fun sendAdLoadedInfo(adType: TTPAdType, info: List<Pair<String, Long>>?) {
        // A null list still sends an event, through the empty-info helper, instead of being
        // skipped.
        if (info == null) {
            TTPUtils.sendEmptyAdLoadedInfo(TTPAdProviderUtils.adShowAdType(adType), mAnalytics)
        } else {
            TTPUtils.sendAdLoadedInfo(TTPAdProviderUtils.adShowAdType(adType), info, mAnalytics)
        }
    }

    init {
        // Privacy and analytics may be absent, but the non-null casts for app info and the ads
        // manager throw if those services are missing.
        mPrivacySettings = serviceMap.getService(PrivacySettings::class.java) as PrivacySettings?
        mAppInfo = serviceMap.getService(TTPAppInfo::class.java) as TTPAppInfo
        mAnalytics = serviceMap.getService(Analytics::class.java) as Analytics?
        mServiceMap = serviceMap
        Log.d(TAG, "AdProvider starts.")
        mAdsManager = serviceMap.getService(TTPAdsManager::class.java) as TTPAdsManager
        // Both mediation and consent forwarding come from the ads manager, so it must be resolved
        // before them.
        mMediationProvider = mAdsManager.mediationProvider
        mForwardConsent = mAdsManager.forwardConsent
        if (mAnalytics == null) {
            TTPBreadCrumbs.writeBreadCrumb("TTPAdProviderImpl::init:Analytics is null")
        }
        // Each consent update reruns initMediation, which also re-pushes consent flags after
        // mediation is up.
        mPrivacySettings?.addListener {
            Log.d(TAG, "onConsentUpdate")
            initMediation()
        }
        if (json != null) {
            val testDevicesJSONArray = json.optJSONArray(GLOBAL_CONFIG_TEST_DEVICES)
            if (testDevicesJSONArray != null) {
                try {
                    // A non-string entry throws JSONException, which ends the loop but keeps the
                    // devices already added.
                    for (i in 0 until testDevicesJSONArray.length()) {
                        val device = testDevicesJSONArray.getString(i)
                        mTestDevices.add(device)
                    }
                } catch (e: JSONException) {
                    // a malformed list keeps the devices read so far
                }
            }
        }
        // The cast is non-null, so a missing configuration service throws at the cast rather than
        // at the !! below.
        val configService: TTPConfiguration? =
            serviceMap.getService(TTPConfiguration::class.java) as TTPConfiguration
        val additionalConfig = configService!!.getConfiguration("additionalConfig")
        // optBoolean gives false when the key is absent.
        val areDebugEventsOn =
            additionalConfig.optBoolean("debugEvents")
        mRewardedInterstitialsProvider = AdmobRewardedInterstitialsProvider(serviceMap, this)
        mAppOpenProvider = AdmobAppOpenProvider(serviceMap, this)
        mBannersProvider = AdmobBannersProvider(serviceMap, this, areDebugEventsOn)
        // Runs last so that every provider exists before mediation can start; while consent is
        // UNKNOWN this returns and the privacy listener retries later.
        initMediation()
    }

    enum class ConsentGiven {
        UNKNOWN,
        YES,
        NO
    }

    companion object {
        private const val TAG = "TTPAdProviders"
        private const val GLOBAL_CONFIG_TEST_DEVICES = "testDevices"
    }
}
