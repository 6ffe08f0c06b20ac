/*
 * Adapts the ads manager's app-open ad to the TTPAppOpenProvider interface. Construction takes the
 * activity from TTPAppInfo and the ads manager from the service map, and builds an impression
 * handler for APP_OPEN. loadAd fetches the current app-open ad, attaches a listener that routes
 * load results to the internal ad provider and every other callback to the registered
 * TTPAppOpenListener, then starts loading. Paid data passes through the impression handler before
 * the listener receives its ILRD payload. Callbacks that arrive while no listener is set are
 * dropped.
 */
package com.privotec.ttplugins.adproviders.appopen

import android.app.Activity
import android.util.Log

import com.privotec.ttplugins.adproviders.TTPAdProviderInternal
import com.privotec.ttplugins.adproviders.TTPImpressionHandler
import com.privotec.ttplugins.ttpcore.TTPServiceManager
import com.privotec.ttplugins.ttpcore.common.TTPAppInfo
import com.privotec.ttplugins.ttpcore.interfaces.adproviders.TTPAd
import com.privotec.ttplugins.ttpcore.interfaces.adproviders.TTPAdType
import com.privotec.ttplugins.ttpcore.interfaces.adproviders.TTPAdsManager
import com.privotec.ttplugins.ttpcore.interfaces.adproviders.TTPAppOpenAd
import com.privotec.ttplugins.ttpcore.interfaces.adproviders.TTPAppOpenListener
import com.privotec.ttplugins.ttpcore.interfaces.adproviders.TTPAppOpenProvider
import com.privotec.ttplugins.ttpcore.interfaces.adproviders.TTPILRDData
import com.privotec.ttplugins.ttpcore.interfaces.adproviders.TTPInterstitialAdListener

import org.json.JSONObject

class AdmobAppOpenProvider(
    serviceMap: TTPServiceManager.ServiceMap,
    private val mAdProvider: TTPAdProviderInternal
) : TTPAppOpenProvider {

    /**
     * Captured once in init; loadAd and show always use this activity.
     */
    private var mActivity: Activity
    /**
     * Null until loadAd runs, and the ads manager may also return null. Every reader falls back:
     * the default network, false for loaded(), and a no-op show.
     */
    private var mAppOpenAd: TTPAppOpenAd? = null
    private var mAppOpenListener: TTPAppOpenListener? = null
    private var mAdsManager: TTPAdsManager
    private val mAdType: TTPAdType = TTPAdType.APP_OPEN
    private val mImpressionHandler = TTPImpressionHandler(serviceMap, mAdType)
    init {
        val ttpAppInfo = serviceMap.getService(TTPAppInfo :: class.java) as TTPAppInfo
        mActivity = ttpAppInfo.activity
        mAdsManager = serviceMap.getService(TTPAdsManager :: class.java) as TTPAdsManager
    }

    /**
     * Reports the default network name before any load or when no ad object exists.
     */
    override fun getAdNetwork(): String {
        return mAppOpenAd?.adNetwork ?: mAdsManager.getDefaultNetworkName()
    }

    override fun setListener(appOpenAdListener: TTPAppOpenListener) {
        mAppOpenListener = appOpenAdListener
    }

    override fun loadAd(placementId: String?, shouldPrepareForShow: Boolean?, adEventsInLevels: Boolean?) {
        // Unwraps with !!, so any null argument throws NullPointerException before loading starts.
        loadAd(placementId!!, shouldPrepareForShow!!, adEventsInLevels!!)
    }

    fun loadAd(placementId: String, shouldPrepareToShow: Boolean, adEventsInLevels: Boolean) {
        Log.d(TAG, "loadAd::key=$placementId")
        // Each call replaces the stored ad with whatever the ads manager currently returns and
        // attaches a fresh listener to it.
        mAppOpenAd = mAdsManager.appOpenAd
        mAppOpenAd?.setAdListener(object: TTPInterstitialAdListener {
            override fun onILRDDataReceived(ad: TTPAd, ilrdData: TTPILRDData) {
                Log.d(TAG, "OnPaidEventListenerOnPaidEventListener::adValue=" + ilrdData.revenue)
                // Reporting finishes before the listener gets the same revenue reshaped by
                // createILRDParametersForUnity.
                mImpressionHandler.handleImpression(ad, ilrdData)
                mAppOpenListener?.onILRD(mImpressionHandler.createILRDParametersForUnity(ilrdData, ad.adNetwork))
            }

            override fun onLoaded(ad: TTPAd, revenue: Double?) {
                Log.d(TAG, "loadAd::onAdLoaded: ")
                // Load success and load failure both report the adapter response info. The ready
                // event then gets true with the load revenue, or false with null.
                mAdProvider.sendAdLoadedInfo(mAdType, ad.adapterResponseInfo)
                // getAdNetwork reads the stored ad rather than the callback's ad, so the two names
                // can differ if loadAd has since replaced it.
                mAdProvider.sendAdReadyEvent(true, getAdNetwork(), mAdType, ad, revenue)
                mAppOpenListener?.onAdLoaded(ad.adNetwork)
            }

            override fun onFailedToLoad(ad: TTPAd, errorMessage: String) {
                Log.d(TAG, "loadAd::onAdFailedToLoad:error=" + errorMessage)
                mAdProvider.sendAdLoadedInfo(mAdType, ad.adapterResponseInfo)
                mAdProvider.sendAdReadyEvent(false, getAdNetwork(), mAdType, ad, null)
                mAppOpenListener?.onAdFailedToLoad(ad.adNetwork, errorMessage)
            }

            override fun onShown(ad: TTPAd) {
                mAppOpenListener?.onAdShown(ad.adNetwork)
            }

            override fun onImpression(ad: TTPAd) {
                mAppOpenListener?.onAdImpression(ad.adNetwork)
            }

            override fun onClick(ad: TTPAd) {
                mAppOpenListener?.onAdClicked(ad.adNetwork)
            }

            override fun onClosed(ad: TTPAd) {
                mAppOpenListener?.onAdClosed(ad.adNetwork)
            }

            override fun onShowFailed(errorMessage: String?) {
                mAppOpenListener?.onAdFailedToShow(errorMessage)
            }

            // Revenue reaches reporting only through onILRDDataReceived; these two callbacks do
            // nothing.
            override fun onAdRevenueReceived(revenue: Double) {
            }
            override fun onAdRevenuePaid(ad: TTPAd, ilrdData: TTPILRDData) {
            }
        })
        // If the ads manager returned no ad, nothing is loaded and no callback will ever fire.
        mAppOpenAd?.loadAd(mActivity!!, placementId!!)
    }

    override fun createFirebaseAdImpressionEvent(): JSONObject {
        // Passes null data, so value and currency in the result are "NA".
        return mImpressionHandler.createFirebaseCustomAdImpressionEvent(null, mAppOpenAd?.adNetwork)
    }

    override fun getAdShowEventParameters(): JSONObject {
        return mImpressionHandler.getAdShowEventParameters(mAppOpenAd)
    }

    override fun shouldWaitForMediationInit(): Boolean {
        return mAdsManager.mediationProvider.appOpenShouldWaitForMedInit()
    }

    override fun loaded(): Boolean {
        return mAppOpenAd?.isLoaded ?: false
    }

    /**
     * With no ad, this evaluates to Unit without showing anything.
     */
    override fun show() = mAppOpenAd?.show(mActivity) ?: Unit

    companion object {
        private const val TAG: String = "AdmobAppOpenProvider"
    }
}
