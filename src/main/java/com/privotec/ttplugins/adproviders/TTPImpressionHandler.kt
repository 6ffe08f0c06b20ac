/*
 * Turns one paid-impression callback into revenue reports for several services. At construction
 * the handler looks up session, attribution, analytics, ads-manager and revenue-tracker services
 * from the service map. The session and ads-manager services are required, while the other three
 * may be absent and are then skipped. handleImpression is the entry point. It chooses a mediation
 * type from the ads manager's platform string, forwards revenue to attribution, analytics and the
 * revenue tracker, and then logs adShow twice with different fields, ad_impression only under MAX,
 * and custom_ad_impression. The value from setLocation is read each time adShow parameters are
 * built.
 */
package com.privotec.ttplugins.adproviders

import android.util.Log

import com.privotec.ttplugins.ttpcore.TTPServiceManager
import com.privotec.ttplugins.ttpcore.TTPSessionMgr
import com.privotec.ttplugins.ttpcore.enums.TTPMediationType
import com.privotec.ttplugins.ttpcore.interfaces.Analytics
import com.privotec.ttplugins.ttpcore.interfaces.AppsFlyer
import com.privotec.ttplugins.ttpcore.interfaces.RevenueTracker
import com.privotec.ttplugins.ttpcore.interfaces.adproviders.TTPAd
import com.privotec.ttplugins.ttpcore.interfaces.adproviders.TTPAdType
import com.privotec.ttplugins.ttpcore.interfaces.adproviders.TTPAdsManager
import com.privotec.ttplugins.ttpcore.interfaces.adproviders.TTPILRDData

import org.json.JSONException
import org.json.JSONObject

class TTPImpressionHandler constructor(
    serviceMap: TTPServiceManager.ServiceMap,
    adType: TTPAdType
) {

    /**
     * A hard cast, so construction throws if the map returns null or another type here. The same
     * holds for mAdManager.
     */
    private val mSessionMgr: TTPSessionMgr = serviceMap.getService(TTPSessionMgr ::class.java) as TTPSessionMgr
    /**
     * Safe casts for the optional services: when one is missing, every call made through it with
     * ?. is silently skipped.
     */
    private val mAppsFlyer: AppsFlyer? = serviceMap.getService(AppsFlyer ::class.java) as? AppsFlyer
    private val mAnalytics: Analytics? = serviceMap.getService(Analytics ::class.java) as? Analytics
    private val mAdManager: TTPAdsManager =  serviceMap.getService(TTPAdsManager ::class.java) as TTPAdsManager
    private var mRevenueTracker: RevenueTracker? = serviceMap.getService(RevenueTracker ::class.java) as? RevenueTracker
    private val mAdType: TTPAdType = adType
    /**
     * Starts as "NA" until setLocation runs; getAdShowEventParameters falls back to "NA" again if
     * it is null.
     */
    private var mLocation: String? = "NA"

    /**
     * Gives the ad-type label sent with reportAdView. For example, REWARDED_ADS yields "rv", and
     * any type not listed yields "none".
     */
    private fun appsFlyerAdType(): String {
        return if (mAdType == TTPAdType.BANNERS) "banners" else if (mAdType == TTPAdType.INTERSTITIALS) "interstitial" else if (mAdType == TTPAdType.REWARDED_ADS) "rv" else if (mAdType == TTPAdType.REWARDED_INTERSTITIAL) "rewardedinter" else if (mAdType == TTPAdType.APP_OPEN) "appopen" else "none"
    }

    /**
     * Gives the ad_format label for the custom impression event. REWARDED_INTERSTITIAL and
     * APP_OPEN use the same lowercase strings as appsFlyerAdType, while the other types differ.
     */
    private fun firebaseImpressionAdType(): String {
        return if (mAdType == TTPAdType.BANNERS) "Banner" else if (mAdType == TTPAdType.INTERSTITIALS) "Interstitial" else if (mAdType == TTPAdType.REWARDED_ADS) "RewardedVideo" else if (mAdType == TTPAdType.REWARDED_INTERSTITIAL) "rewardedinter" else if (mAdType == TTPAdType.APP_OPEN) "appopen" else "none"
    }

    private fun sendAdShowEvent(ad: TTPAd, data: TTPILRDData) {

        val adShowInternalEvent = getAdShowEventParameters(ad)
        // The copy is taken before any revenue field is added. Both payloads therefore share the
        // base parameters, after which only the first gets ilrd_publisher_revenue and only the
        // copy gets ilrd_precision.
        val adShowFirebaseEvent = JSONObject(adShowInternalEvent.toString())
        // If a put throws, the puts after it are skipped, but both events are still logged below
        // with whatever fields were set.
        try {
            adShowInternalEvent.put("ilrd_publisher_revenue", data.revenue)
            adShowInternalEvent.put("value", data.revenue)
            adShowInternalEvent.put("currency", "USD")
            adShowFirebaseEvent.put("ilrd_precision", data.precision)
            adShowFirebaseEvent.put("value", data.revenue)
            adShowFirebaseEvent.put("currency", "USD")
        } catch (e: JSONException) {
            Log.e(TAG, "request: paidEventHandler: can't create paidEventInfo")
            e.printStackTrace()
        }
        // The same event name is sent with two different leading ids and two different payloads.
        mAnalytics?.logEvent(4L, "adShow", adShowInternalEvent, false)
        mAnalytics?.logEvent(2L, "adShow", adShowFirebaseEvent, false)
    }

    private fun sendFirebaseAdImpressionEvent(data: TTPILRDData, adNetwork: String?) {
        // Uses the five-argument logEvent with an extra trailing true, unlike the other events
        // here.
        mAnalytics?.logEvent(4L, "custom_ad_impression", createFirebaseCustomAdImpressionEvent(data, adNetwork), false, true)
    }

    private fun sendMaxAdImpressionEvent(mediationType: TTPMediationType, ad: TTPAd, data: TTPILRDData) {
        // Any other mediation type returns before anything is built, so ADMOB impressions never
        // produce ad_impression.
        if (mediationType != TTPMediationType.MAX) {
            return
        }

        val adImpressionEvent = JSONObject()
        try {
            adImpressionEvent.put("value", data.revenue)
            adImpressionEvent.put("currency", "USD")
            adImpressionEvent.put("ad_platform", "AppLovin")
            adImpressionEvent.put("ad_source", ad.maxNetworkName())
            // A missing unit id or format is written as "NA", whereas the network name is written
            // as returned.
            adImpressionEvent.put("ad_unit_name", ad.maxAdUnitId() ?: "NA")
            adImpressionEvent.put("ad_format", ad.maxAdFormat() ?: "NA")
        } catch (e: JSONException) {
            Log.e(TAG, "request: paidEventHandler: can't create paidEventInfo")
            e.printStackTrace()
        }
        mAnalytics?.logEvent(4L, "ad_impression", adImpressionEvent, false)
    }

    /**
     * Builds the payload the app-open provider hands to its listener's onILRD. A null network
     * falls back to the ads manager's default name.
     */
    fun createILRDParametersForUnity(ttpilrdData: TTPILRDData, adNetwork: String?): JSONObject {
        val jsonObject = JSONObject()
        try {
            jsonObject.put("network", adNetwork ?: mAdManager.defaultNetworkName)
            jsonObject.put("revenue", ttpilrdData.revenue)
            jsonObject.put("currency", ttpilrdData.currency)
            jsonObject.put("precision", ttpilrdData.precision)
        } catch (e: JSONException) {
            Log.e(TAG, "failed to create ILRD params. exception - $e")
            e.printStackTrace()
        }
        return jsonObject
    }

    /**
     * data may be null, as the app-open provider passes it, in which case value and currency
     * become "NA". ad_unit_name is always "NA".
     */
    fun createFirebaseCustomAdImpressionEvent(data: TTPILRDData?, adNetwork: String?): JSONObject {
        val adImpressionEvent = JSONObject()
        try {
            adImpressionEvent.put("value", data?.revenue ?: "NA")
            adImpressionEvent.put("currency", data?.currency ?: "NA")
            adImpressionEvent.put("ad_format", firebaseImpressionAdType())
            adImpressionEvent.put("ad_platform", mAdManager.adPlatform)
            adImpressionEvent.put("ad_source", adNetwork ?: mAdManager.getDefaultNetworkName())
            adImpressionEvent.put("ad_unit_name", "NA")
        } catch (e: JSONException) {
            Log.e(TAG, "createFirebaseAdImpressionEvent: can't create event params")
            e.printStackTrace()
        }
        return adImpressionEvent
    }

    /**
     * Extends the map from createParamsForEvent rather than starting empty. A null ad gives an
     * empty adProvider, and inHouse is fixed at 0. On a JSON failure the partly filled object is
     * still returned.
     */
    fun getAdShowEventParameters(ad: TTPAd?): JSONObject {
        val json: JSONObject = TTPAdProviderUtils.createParamsForEvent(ad)
        try {
            json.put("adType", TTPAdProviderUtils.adShowAdType(mAdType))
            json.put("adProvider", ad?.adNetwork ?: "")
            json.put("inHouse", 0)
            json.put("location", mLocation ?: "NA")
            json.put("sessionIndex", mSessionMgr.sessionNumber)
        } catch (e: JSONException) {
            Log.e(TAG, "failed to create params for adShow event. exception - $e")
        }
        return json
    }

    fun setLocation(location: String) {
        mLocation = location
    }

    fun handleImpression(ad: TTPAd, ilrdData: TTPILRDData) {
        Log.d(TAG, "request: paidEventHandler block called:adNetwork=" + ad.adNetwork + " mnAdType=" + mAdType)
        // Only the exact string "max" selects MAX. Any other platform value, including "admob" or
        // an empty string, is treated as ADMOB.
        val mediationType = if (mAdManager.adPlatform == "max") TTPMediationType.MAX else TTPMediationType.ADMOB;
        // Revenue bookkeeping runs before any event is logged, all with the same ilrdData.revenue.
        mAppsFlyer?.reportAdView(mediationType, appsFlyerAdType(), ad.adNetwork, ilrdData)
        mAnalytics?.accumulateRevenue(ilrdData.revenue)
        mRevenueTracker?.trackAdUserProperties(mAdType, ilrdData.revenue)

        sendAdShowEvent(ad, ilrdData)
        sendMaxAdImpressionEvent(mediationType, ad, ilrdData)
        sendFirebaseAdImpressionEvent(ilrdData, ad.adNetwork)
    }

    companion object {
        private const val TAG = "TTPImpressionHandler"
    }
}
