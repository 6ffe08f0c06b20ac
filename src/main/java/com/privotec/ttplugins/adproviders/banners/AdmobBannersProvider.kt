/*
 * Wraps a banner ad that the ads manager supplies and handles its sizing, setup, loading, show and
 * hide state, and analytics reporting. Callers set the key, then call calculateBannerSizes,
 * initBanners and requestBanner, in that order. initBanners schedules UI-thread work that ties the
 * ad's pause and resume to the app lifecycle, applies the real size and unit id, and installs a
 * listener. That listener passes each ad event on to mBannersListener. Impressions are logged once
 * per loaded ad, and only while the banner is showing: either right away on load, or at the next
 * notifyShow.
 */
package com.privotec.ttplugins.adproviders.banners

import android.content.Intent
import android.text.TextUtils
import android.util.Log
import android.util.Pair
import android.view.View
import com.privotec.ttplugins.adproviders.TTPAdProviderInternal
import com.privotec.ttplugins.adproviders.TTPImpressionHandler
import com.privotec.ttplugins.ttpcore.TTPAppLifeCycleMgr
import com.privotec.ttplugins.ttpcore.TTPServiceManager
import com.privotec.ttplugins.ttpcore.TTPSessionMgr
import com.privotec.ttplugins.ttpcore.common.TTPAppInfo
import com.privotec.ttplugins.ttpcore.common.TTPBreadCrumbs
import com.privotec.ttplugins.ttpcore.interfaces.adproviders.TTPAd
import com.privotec.ttplugins.ttpcore.interfaces.adproviders.TTPAdSize
import com.privotec.ttplugins.ttpcore.interfaces.adproviders.TTPAdSizeFactory
import com.privotec.ttplugins.ttpcore.interfaces.adproviders.TTPAdType
import com.privotec.ttplugins.ttpcore.interfaces.adproviders.TTPAdsManager
import com.privotec.ttplugins.ttpcore.interfaces.adproviders.TTPBannerAd
import com.privotec.ttplugins.ttpcore.interfaces.adproviders.TTPBannerAdListener
import com.privotec.ttplugins.ttpcore.interfaces.adproviders.TTPBannersAdProvider
import com.privotec.ttplugins.ttpcore.interfaces.adproviders.TTPBannersListener
import com.privotec.ttplugins.ttpcore.interfaces.adproviders.TTPILRDData
import org.json.JSONObject

/**
 * mDebugEvents controls whether request, load and ready events are also sent through mAdProvider.
 */
class AdmobBannersProvider(serviceMap: TTPServiceManager.ServiceMap, adProvider: TTPAdProviderInternal, private val mDebugEvents: Boolean) : TTPBannersAdProvider {
    /** TTPServiceManager members */
    private val mAppInfo = serviceMap.getService(TTPAppInfo::class.java) as TTPAppInfo
    private val mAppLifeCycleMgr = serviceMap.getService(TTPAppLifeCycleMgr::class.java) as TTPAppLifeCycleMgr

    private val mAdType: TTPAdType = TTPAdType.BANNERS
    /**
     * Both sizes are lateinit and are set only by calculateBannerSizes; reading either one earlier
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var houseAdSize: TTPAdSize
    private lateinit var realBannerAdSize: TTPAdSize

    internal var mAdProvider: TTPAdProviderInternal = adProvider
    internal val mImpressionHandler = TTPImpressionHandler(serviceMap, mAdType)
    private val mAdsManager = serviceMap.getService(TTPAdsManager::class.java) as TTPAdsManager
    /**
     * Fetched once at construction, and every call in this class goes to this same instance.
     */
    internal var mBannerAd: TTPBannerAd = mAdsManager.getBannerAd()

    // Set to true when an ad is loaded and back to false once its impression has been sent to analytics
    internal var mShouldLogImpression: Boolean = false
    /**
     * Becomes true in initBanners as soon as the key check passes, before the UI-thread setup has
     * run.
     */
    private var mInitialized: Boolean = false
    private var mAdKey: String? = null

    /**
     * Rebuilt on every successful load with the ad network under "adProvider"; it stays null until
     * the first load, so earlier clicks and impressions are logged with null info.
     */
    internal var mAdditionalInfo: JSONObject? = null

    // If the banner is currently displaying on the screen, this will be set to true.
    internal var mShowing: Boolean = false

    internal var mBannersListener: TTPBannersListener? = null

    companion object {
        const val TAG = "AdmobBannersProvider"
    }

    /**
     * Copies width and height into a Pair as they are, with no scaling or unit conversion.
     */
    private fun calculateAdSize(size: TTPAdSize): Pair<Int, Int> {
        return Pair(size.width, size.height)
    }

    internal fun getAdNetwork(): String {
        return mBannerAd.adNetwork
    }

    internal fun logClick() {
        mAdProvider.logAnalytics("Banner Ad Click", mAdditionalInfo)
    }

    override fun calculateBannerSizes(landscape: Boolean) {
        Log.d(TAG, "calculateBannerSizes:landscape=$landscape")

        // The house-ad size is always generic. The real size matches it in landscape, but in
        // portrait it is an adaptive size taken from the banner ad itself.
        houseAdSize = TTPAdSizeFactory.createGenericAdSize(mAppInfo.activity, landscape)
        realBannerAdSize = if (landscape) {
            TTPAdSizeFactory.createGenericAdSize(mAppInfo.activity, true)
        } else {
            TTPAdSizeFactory.createAdaptiveBannersAdSize(mBannerAd)
        }
    }

    override fun createFirebaseAdImpressionEvent(): JSONObject? {
        return mImpressionHandler.createFirebaseCustomAdImpressionEvent(null, mBannerAd.adNetwork)
    }

    override fun getAdShowEventParameters(): JSONObject? {
        return mImpressionHandler.getAdShowEventParameters(mBannerAd)
    }

    override fun getAdView(): View {
        return mBannerAd.getAdView()
    }

    /**
     * Uses the real banner size, converted to pixels against the current activity, so
     * calculateBannerSizes must have run first.
     */
    override fun getHeightInPixels(): Int {
        return realBannerAdSize.getHeightInPixels(mAppInfo.activity)
    }

    override fun getHouseAdsBannerSize(): Pair<Int, Int> {
        return calculateAdSize(houseAdSize)
    }

    override fun getRealBannerSize(): Pair<Int, Int> {
        return calculateAdSize(realBannerAdSize)
    }

    override fun initBanners() {
        Log.v(TAG, "initBannersService:key=$mAdKey")

        // Only a null or empty key stops setup here; mInitialized is not checked, so every call
        // with a key repeats the whole setup below.
        if (TextUtils.isEmpty(mAdKey)) {
            Log.v(TAG, "initBannersService: already initialized or empty key")
            return
        }

        mInitialized = true
        val provider = this

        // banners are set up on the UI thread
        mAppInfo.activity.runOnUiThread {
            provider.mAppLifeCycleMgr.register(object : TTPAppLifeCycleMgr.Listener {
                override fun onPaused() {
                    provider.mBannerAd.onPause()
                }

                override fun onResume(sessionState: TTPSessionMgr.SessionState) {
                    provider.mBannerAd.onResume()
                }

                override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean = false
                override fun onStart() {}
                override fun onStop() {}
                override fun onDestroy() {}
                override fun onBackPressed(): Boolean = false
            })
            // Throws if calculateBannerSizes has not been called by the time this block runs.
            provider.mBannerAd.setAdSize(provider.realBannerAdSize)
            // Falls back to an empty id if the key was cleared through setAdKey after the check
            // above.
            provider.mBannerAd.setAdUnitId(provider.mAdKey ?: "")
            provider.mBannerAd.setListener(object : TTPBannerAdListener {
                override fun onLoaded(ad: TTPAd, adapterResponseInfo: Double?) {
                    // Marks this load as owing an impression; the flag is cleared below if the
                    // impression is logged at once.
                    provider.mShouldLogImpression = true
                    Log.d(TAG, "AdListener:: onAdLoaded:adNetwork=${ad.adNetwork}")
                    TTPBreadCrumbs.writeBreadCrumb("AdmobBannersProvider:onAdLoaded:adNetwork=${ad.adNetwork}")

                    provider.mAdditionalInfo = JSONObject()
                    provider.mAdditionalInfo?.put("adProvider", provider.getAdNetwork())

                    // If the banner is hidden, the pending flag stays set and notifyShow logs the
                    // impression later. Example: a load while hidden, followed by notifyShow,
                    // gives one impression.
                    if (provider.mShowing) {
                        Log.d(TAG, "local log - adShow , params - ${provider.mImpressionHandler.getAdShowEventParameters(ad)}")
                        Log.d(TAG, "local log - custom_ad_impression , params - ${provider.mImpressionHandler.createFirebaseCustomAdImpressionEvent(null, ad.adNetwork)}")
                        provider.mAdProvider.logAnalytics("Banner Ad Impression", provider.mAdditionalInfo)
                        provider.mShouldLogImpression = false
                    } else
                        Log.d(TAG, "AdListener:: onAdLoaded. did not log impression to analytics since state is not showing")

                    if (provider.mDebugEvents) {
                        provider.mAdProvider.sendAdLoadedInfo(provider.mAdType, ad.adapterResponseInfo)
                        // The ready event is sent with success set to true and the adapter
                        // response value passed to this callback.
                        provider.mAdProvider.sendAdReadyEvent(true, provider.getAdNetwork(), provider.mAdType, ad, adapterResponseInfo)
                    }

                    if (provider.mBannersListener != null)
                        provider.mBannersListener?.onAdLoaded(ad.adNetwork)
                }

                override fun onFailedToLoad(ad: TTPAd, error: String?) {
                    Log.d(TAG, "AdListener:: onAdFailedToLoad - $error")
                    TTPBreadCrumbs.writeBreadCrumb("AdmobBannersProvider:onAdFailedToLoad:adNetwork=${ad.adNetwork}")

                    if (provider.mDebugEvents) {
                        provider.mAdProvider.sendAdLoadedInfo(provider.mAdType, ad.adapterResponseInfo)
                        provider.mAdProvider.sendAdReadyEvent(false, provider.getAdNetwork(), provider.mAdType, ad, null)
                    }
                    if (provider.mBannersListener != null)
                        // A null error is reported to the listener as "no message".
                        provider.mBannersListener?.onAdFailedToLoad(error?: "no message")
                }

                override fun onClick(ad: TTPAd) {
                    Log.v(TAG, "AdListener:: onAdClicked")
                    TTPBreadCrumbs.writeBreadCrumb("AdmobBannersProvider:onAdClicked:adNetwork=${ad.adNetwork}")
                    // Clicks are logged with mAdditionalInfo from the most recent load.
                    provider.logClick()
                    provider.mBannersListener?.onAdClicked()
                }

                override fun onClosed(ad: TTPAd) {
                    Log.v(TAG, "AdListener:: onAdClosed")
                    TTPBreadCrumbs.writeBreadCrumb("AdmobBannersProvider:onAdClosed:adNetwork=${ad.adNetwork}")
                    provider.mBannersListener?.onAdClosed()
                }

                override fun onImpression(ad: TTPAd) {
                    Log.v(TAG, "AdListener:: onAdImpression")
                    TTPBreadCrumbs.writeBreadCrumb("AdmobBannersProvider:onAdImpression:adNetwork=${ad.adNetwork}")
                    provider.mBannersListener?.onAdImpression()
                }

                override fun onILRDDataReceived(ad: TTPAd, ilrdData: TTPILRDData) {
                    Log.d(TAG, "OnPaidEventListenerOnPaidEventListener::adValue=${ilrdData.revenue}")
                    // The impression handler processes the revenue data first; the listener then
                    // receives the same data rebuilt into Unity-facing parameters.
                    provider.mImpressionHandler.handleImpression(ad, ilrdData)
                    provider.mBannersListener?.onILRD(
                        provider.mImpressionHandler.createILRDParametersForUnity(ilrdData, ad.adNetwork)
                    )
                }

                override fun onShown(ad: TTPAd) {
                    Log.v(TAG, "AdListener:: onAdClosed")
                    TTPBreadCrumbs.writeBreadCrumb("AdmobBannersProvider:onAdClosed:adNetwork=${ad.adNetwork}")
                    // The network's shown event is forwarded to the listener as onAdOpened.
                    provider.mBannersListener?.onAdOpened()
                }

            })
        }
    }

    override fun isInitialized(): Boolean {
        return mInitialized
    }

    override fun notifyHide() {
        Log.v(TAG, "notifyHide::")
        mBannerAd.notifyHide()
        // Cleared after the ad is hidden, so a load that arrives while hidden defers its
        // impression.
        mShowing = false
    }

    override fun notifyShow() {
        Log.v(TAG, "notifyShow:: mShouldLogImpression = $mShouldLogImpression")
        // Set before the pending check, so any load callback that runs from here on logs right
        // away.
        mShowing = true
        mBannerAd.notifyShow()
        // Logs at most once per load. A second notifyShow with no new load in between logs
        // nothing, because the flag is already false.
        if (mShouldLogImpression) {
            Log.d(TAG, "local log - adShow , params - ${mImpressionHandler.getAdShowEventParameters(mBannerAd)}")
            Log.d(TAG, "local log - custom_ad_impression , params - ${mImpressionHandler.createFirebaseCustomAdImpressionEvent(null, mBannerAd.adNetwork)}")
            mAdProvider.logAnalytics("Banner Ad Impression", mAdditionalInfo)
            mShouldLogImpression = false
        }
    }

    override fun requestBanner() {
        if (mDebugEvents)
            // The request event goes out before the load starts; the result comes back through the
            // listener installed in initBanners.
            mAdProvider.sendAdRequestEvent(mAdType)

        // Passes the current key as it is, even if it is null, and does not check whether
        // initBanners ran.
        mBannerAd.loadAd(mAdKey)
    }

    override fun setAdKey(adKey: String?) {
        // Must be set before initBanners for setup to proceed; requestBanner also reads it on
        // every call.
        this.mAdKey = adKey
    }

    override fun setListener(listener: TTPBannersListener?) {
        // May be null; every forwarding call uses a safe call, so events are then simply dropped.
        this.mBannersListener = listener
    }
}
