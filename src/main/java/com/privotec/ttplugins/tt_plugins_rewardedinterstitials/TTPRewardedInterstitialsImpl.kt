/*
 * Loads, tracks and shows one rewarded interstitial ad through the shared ad provider, and reports
 * its progress to a host delegate and to analytics. The constructor wires services and registers
 * for lifecycle, connectivity, remote config and billing events, then initAdmob reaches
 * handleCaching once mediation is initiated. handleCaching is the only route into cacheAd, and
 * provider callbacks move mStatus from NotCached to Caching, Cached, Showing and back to
 * NotCached. Close and load-failure paths schedule another handleCaching, so a new ad is requested
 * after each one ends. Notifications go through mListeners, which holds the external delegate and
 * this instance, so the host and this class's own popup bookkeeping both hear every event.
 */
package com.privotec.ttplugins.tt_plugins_rewardedinterstitials

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.os.Handler
import android.os.Looper
import android.util.Log

import com.privotec.ttplugins.tt_plugins_openads.CachingAdStatus
import com.privotec.ttplugins.tt_plugins_rewardedinterstitials.TTPRewardedInterstitialsImplKt.TAG
import com.privotec.ttplugins.tt_plugins_rewardedinterstitials.TTPRewardedInterstitialsImplKt.mRemoteParametersSet
import com.privotec.ttplugins.tt_plugins_rewardedinterstitials.android.TTPNativeRewardedInterstitialsDelegate
import com.privotec.ttplugins.tt_plugins_rewardedinterstitials.unity.TTPUnityRewardedInterstitialsDelegate
import com.privotec.ttplugins.ttpcore.TTPAppLifeCycleMgr
import com.privotec.ttplugins.ttpcore.TTPServiceManager
import com.privotec.ttplugins.ttpcore.TTPSessionMgr
import com.privotec.ttplugins.ttpcore.common.TTPAppInfo
import com.privotec.ttplugins.ttpcore.common.TTPBreadCrumbs
import com.privotec.ttplugins.ttpcore.common.TTPConfiguration
import com.privotec.ttplugins.ttpcore.common.TTPUtils
import com.privotec.ttplugins.ttpcore.enums.TTPsourceType.TTP_REWARDED_INTERSTITIAL
import com.privotec.ttplugins.ttpcore.enums.TTPsourceType.TTP_REWARDED_INTERSTITIAL_POPUP
import com.privotec.ttplugins.ttpcore.interfaces.Analytics
import com.privotec.ttplugins.ttpcore.interfaces.AppsFlyer
import com.privotec.ttplugins.ttpcore.interfaces.Billing
import com.privotec.ttplugins.ttpcore.interfaces.ECPMService
import com.privotec.ttplugins.ttpcore.interfaces.PopupMgr
import com.privotec.ttplugins.ttpcore.interfaces.PopupNotifier
import com.privotec.ttplugins.ttpcore.interfaces.PopupNotifier.Action
import com.privotec.ttplugins.ttpcore.interfaces.RemoteConfig
import com.privotec.ttplugins.ttpcore.interfaces.RewardedInterstitials
import com.privotec.ttplugins.ttpcore.interfaces.adproviders.TTPAdProvider
import com.privotec.ttplugins.ttpcore.interfaces.adproviders.TTPRewardedInterstitialsListener
import com.privotec.ttplugins.ttpcore.interfaces.adproviders.TTPRewardedInterstitialsProvider
import com.privotec.ttplugins.ttpcore.interfaces.delegates.AppLifeCycleOptionalListener
import com.privotec.ttplugins.ttpcore.interfaces.internal.TTPNoAdsItemPurchased
import com.privotec.ttplugins.ttpcore.interfaces.internal.TTPService
import com.privotec.ttplugins.ttpcore.interfaces.internal.TTPUnityMessenger

import java.util.Timer
import java.util.TimerTask

import org.json.JSONException
import org.json.JSONObject

/**
 * Acts both as the provider's listener, receiving load and show callbacks, and as one of its own
 * delegates in mListeners.
 */
class TTPRewardedInterstitialsImpl(serviceMap: TTPServiceManager.ServiceMap, adConfig: JSONObject?) :
    TTPService, RewardedInterstitials,
    RemoteConfig.Listener,
    TTPNoAdsItemPurchased,
    TTPRewardedInterstitialsDelegate,
    TTPRewardedInterstitialsListener {


    private val mAppInfo: TTPAppInfo
    /**
     * Optional services are used only through safe calls, so a missing one just skips popup
     * gating, pausing or analytics.
     */
    private val mPopupMgr: PopupMgr?
    private val mPopupNotifier: PopupNotifier?
    private val mEcpm: ECPMService?
    private val mAnalytics: Analytics?
    private val mAppsFlyer: AppsFlyer?
    private val mSessionMgr: TTPSessionMgr?
    private val mAdProvider: TTPAdProvider

    /**
     * Taken from mAdProvider in init; this instance is set as its listener, so every load and show
     * result comes back to the callbacks below.
     */
    private val mRewardedInterstitialProvider: TTPRewardedInterstitialsProvider
    /**
     * Set by the lifecycle listener; while true, handleCaching will not load and onAdFailedToLoad
     * schedules no retry.
     */
    private var mApplicationInBG: Boolean
    /**
     * Set only when remote config is enabled, and cleared in onRemoteConfigReady; until then
     * handleCaching refuses to load, so a remotely supplied key can take effect first.
     */
    private var mWaitForRemote: Boolean = false
    /**
     * The external delegate is added before this instance, so each notification reaches the host
     * before this class's own handling.
     */
    private val mListeners: MutableList<TTPRewardedInterstitialsDelegate>

    /**
     * Filled from the adConfig "testDevices" array; entries that come back as null are skipped.
     */
    private val mTestDevices: MutableList<String> = mutableListOf()

    /**
     * Read from billing at start and updated by noAdsPurchased; isReady refuses while it is true
     * unless the caller passes noAdsPurchased = true.
     */
    private var mNoAdsPurchased: Boolean = false
    /**
     * Cleared by remote config through "disableAds", an empty key or the key "disable".
     */
    private var mEnabled = true
    private var mKey: String? = null
    /**
     * Reset when an ad is shown, set by onUserEarnedReward, and read on close to fill
     * "shouldReward".
     */
    private var mRewarded: Boolean = false
    private var mLocation: String? = null
    /**
     * Starts false and changes only in the connectivity receiver, so no load or show happens
     * before the first connectivity broadcast.
     */
    private var mConnected: Boolean = false
    /**
     * Holds at most one pending retry after a failed load; cancelled when the app is paused.
     */
    private var mTimer: Timer? = null

    /**
     * Writes happen inside synchronized(this); the value drives every caching decision and
     * isReady.
     */
    private var mStatus: CachingAdStatus
    /**
     * The Unity or native delegate chosen in init; onAdShown also calls it directly.
     */
    private val externalListener: TTPRewardedInterstitialsDelegate

    init {
        Log.d(TAG, "RewardedInterstitials starts.")
        // TTPAppInfo, TTPAdProvider and TTPConfiguration are cast to non-null types, so
        // construction fails with an exception if any of them is absent.
        mAppInfo = serviceMap.getService(TTPAppInfo::class.java) as TTPAppInfo
        mPopupMgr = serviceMap.getService(PopupMgr::class.java) as PopupMgr?
        mPopupNotifier = serviceMap.getService(PopupNotifier::class.java) as PopupNotifier?
        mEcpm = serviceMap.getService(ECPMService::class.java) as ECPMService?
        mAnalytics = serviceMap.getService(Analytics::class.java) as Analytics?
        mAppsFlyer = serviceMap.getService(AppsFlyer::class.java) as AppsFlyer?
        mSessionMgr = serviceMap.getService(TTPSessionMgr::class.java) as TTPSessionMgr?
        mAdProvider = serviceMap.getService(TTPAdProvider::class.java) as TTPAdProvider
        mRewardedInterstitialProvider = mAdProvider.getRewardedInterstitialsProvider()
        // Registered before initAdmob can start a load, so no early callback is missed.
        mRewardedInterstitialProvider.setListener(this)

        (serviceMap.getService(TTPAppLifeCycleMgr::class.java) as TTPAppLifeCycleMgr).register(
            object : AppLifeCycleOptionalListener() {
                // Cancelling the timer stops a pending retry from loading while the app is in the
                // background.
                override fun onPaused() {
                    mApplicationInBG = true
                    mTimer?.cancel()
                    mTimer = null
                }

                // Returning to the foreground gives caching another chance, since retries were
                // cancelled on pause.
                override fun onResume(sessionState: TTPSessionMgr.SessionState) {
                    mApplicationInBG = false
                    Log.d(TAG, "onResume")
                    handleCaching()
                }
            }
        )

        // Remote config is waited for only when the service exists and reports itself enabled;
        // otherwise caching can start right away.
        val remoteConfig = serviceMap.getService(RemoteConfig::class.java) as RemoteConfig?
        if ((remoteConfig != null) && (remoteConfig.isEnabled())) {
            mWaitForRemote = true
            remoteConfig.addListener(this, mRemoteParametersSet)
        }
        mListeners = mutableListOf<TTPRewardedInterstitialsDelegate>()
        // With a Unity messenger present, events are forwarded through it; otherwise a native
        // delegate bound to the activity receives them.
        var unityMessenger = serviceMap.getService(TTPUnityMessenger::class.java) as TTPUnityMessenger?
        externalListener = if (unityMessenger != null) {
            TTPUnityRewardedInterstitialsDelegate(unityMessenger)
        } else {
            TTPNativeRewardedInterstitialsDelegate(mAppInfo.getActivity())
        }
        mListeners.add(externalListener)
        mListeners.add(this);
        // Registers for later purchase changes and also reads the current state, so a purchase
        // made before startup is honored.
        var billing = serviceMap.getService(Billing::class.java) as Billing?
        if (billing != null) {
            billing.registerNoAdsItemPurchasedListener(this)
            mNoAdsPurchased = billing.isNoAdsItemPurchased()
        }

        val configurationService = serviceMap.getService(TTPConfiguration::class.java) as TTPConfiguration
        val configuration = configurationService.getConfiguration("rewardedInterstitials")
        // optString gives an empty string when the key is missing, and cacheAd then declines to
        // load until remote config supplies one.
        mKey = configuration.optString("rewardedInterAdMobKey")
        Log.v(TAG, "initRewardedInterstitialsService:key=${mKey}")
        val jsonArray = adConfig?.optJSONArray("testDevices")
        jsonArray?.let { array ->
            val length: Int = array.length()
            for (i in 0 until length) {
                // An out-of-range or missing entry gives null here and is left out of
                // mTestDevices.
                val str = array.optString(i, null)
                str?.let{
                    mTestDevices.add(str)
                }
            }
        }
        // Status and background flag are set before the receiver is registered, because its
        // callback reads both.
        mStatus = CachingAdStatus.NotCached

        mApplicationInBG = false

        // On each connectivity change the ad is either announced as ready, re-requested, or, when
        // offline, announced as not ready.
        mAppInfo.getActivity().registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                mConnected = TTPUtils.isNetworkAvailable(mAppInfo.getActivity())
                Log.d(TAG, "reachabilityChangedRV")
                if (mConnected) {
                    // A loaded ad whose status is not NotCached (for example Cached) is announced
                    // again; otherwise handleCaching decides whether to request one.
                    if (mRewardedInterstitialProvider.loaded() &&
                        (mStatus != CachingAdStatus.NotCached)
                    ) {
                        mListeners.forEach { l -> l.adIsReady() }
                    } else {
                        handleCaching()
                    }
                } else {
                    mListeners.forEach { l -> l.adIsNotReady() }
                }
            }
        }, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
        // Called last, so every field that handleCaching reads is already set.
        initAdmob()
    }

    private fun handleCaching() {
        Log.d(TAG, "handleCaching");
        // The status is read once under the lock, and that snapshot must be NotCached to proceed.
        val status = synchronized(this) {
            mStatus
        }
        // Loads only when in the foreground, online, not yet cached, not waiting for remote
        // config, enabled and with mediation initiated; a status of Caching, Cached or Showing
        // blocks a second request.
        if (!mApplicationInBG &&
            mConnected &&
            (!mRewardedInterstitialProvider.loaded() || (mStatus != CachingAdStatus.Cached)) &&
            (status == CachingAdStatus.NotCached) &&
            !mWaitForRemote &&
            mEnabled &&
            mAdProvider.isMediationInitiated()) {
            cacheAd()
        }
    }

    /**
     * Caches immediately if mediation is already initiated, or otherwise registers a callback that
     * runs handleCaching when it is.
     */
    private fun initAdmob() {
        Log.d(TAG, "initAdmob");
        if (mAdProvider.isMediationInitiated()) {
            Log.d(TAG, "initAdmob::admobInitialized");
            handleCaching();
        } else {
            mAdProvider.register {
                Log.d(TAG, "initAdmob::admobInitialized");
                handleCaching();
            }
        }
    }

    /**
     * With no key the method returns before changing status, so the status stays NotCached and no
     * request event is logged.
     */
    private fun cacheAd() {
        Log.d(TAG, "cacheAd")
        TTPBreadCrumbs.writeBreadCrumb("TTPRewardedInterstitialsImpl::cacheAd")
        if (mKey.isNullOrEmpty()) {
            Log.d(TAG, "Missing rewardedInterstitials key - ad will not load")
            return;
        }
        // Set to Caching before loadAd, so any handleCaching call during the load sees a
        // non-NotCached status and does nothing.
        mStatus = CachingAdStatus.Caching
        sendAdRequestEvent();
        mRewardedInterstitialProvider.loadAd(mKey);
    }

    /**
     * Ready and not-ready notifications have no effect on this instance; only the external
     * delegate acts on them.
     */
    override fun adIsNotReady() {
    }

    override fun adIsReady() {

    }

    /**
     * Needs a Cached ad, a connection and popup-manager approval (treated as true when there is no
     * manager). Example: a no-ads purchase is recorded and the caller passes false, so the result
     * is false.
     */
    override fun isReady(noAdsPurchased: Boolean): Boolean {
        if ((mStatus == CachingAdStatus.Cached) && mConnected) {
            val res = mPopupMgr?.shouldShow(TTP_REWARDED_INTERSTITIAL) ?: true
            if (res && (noAdsPurchased || !mNoAdsPurchased)) {
                return true
            }
        }
        return false
    }

    /**
     * Only records the flag; isReady checks it on the next call.
     */
    override fun noAdsPurchased(succeeded: Boolean) {
        Log.d(TAG, "noAdsPurchased:value=${succeeded}");
        mNoAdsPurchased = succeeded;
    }

    /**
     * The provider name from the last load, reported as "admob-unknown" while null.
     */
    private var mAdNetwork: String? = null
    override fun onAdLoaded(adProvider: String?) {
        mAdNetwork = adProvider
        Log.d(TAG, ": onRewardedInterstitialAdLoaded:adNetwork=$mAdNetwork")
        TTPBreadCrumbs.writeBreadCrumb("TTPRewardedInterstitialsImpl:onRewardedInterstitialAdLoaded:adNetwork=${adProvider}")
        synchronized(this) {
            mStatus = CachingAdStatus.Cached
        }
        logAdIsReady(true)
        mListeners.forEach { l -> l.adIsReady() }
    }

    /**
     * Runs on the UI thread right after provider.show: records the show with the popup manager and
     * asks the notifier to pause.
     */
    override fun onShown() {
        mPopupMgr?.let {
            it.onShow(TTP_REWARDED_INTERSTITIAL, mLocation, mAdNetwork ?: "admob-unknown")
        }
        mPopupNotifier?.let {
            it.requestPopupAction(
                Action.PAUSE,
                TTPRewardedInterstitialsImpl::class.simpleName
            )
        }
    }

    /**
     * Clearing mRewarded keeps an earlier reward from carrying into this ad, and the status
     * becomes Showing before the view analytics event is logged.
     */
    override fun onAdShown(adProvider: String?) {
        mRewarded = false
        Log.d(TAG, "onAdShowedFullScreenContent")
        Log.v(TAG, "local log - adShow , params - ${mRewardedInterstitialProvider.getAdShowEventParameters()}")
        Log.v(TAG, "local log - custom_ad_impression params - ${mRewardedInterstitialProvider.createFirebaseAdImpressionEvent()}")
        TTPBreadCrumbs.writeBreadCrumb("TTPRewardedInterImpl:onAdShowedFullScreenContent:adNetwork=${adProvider}")
        synchronized(this) {
            mStatus = CachingAdStatus.Showing
        }
        logAnalyticsForProvider(false);
        externalListener.onShown()
        mPopupMgr?.onDidShow(TTP_REWARDED_INTERSTITIAL)
    }

    /**
     * Reached through mListeners when show finds the ad no longer cached.
     */
    override fun onShowFailed() {
        mPopupMgr?.onShowFailed(TTP_REWARDED_INTERSTITIAL)
    }

    /**
     * Returns the status to NotCached so the next handleCaching can load, tells listeners the ad
     * is not ready, and retries in the foreground.
     */
    override fun onAdFailedToLoad(adProvider: String?, errorCode: String?) {
        Log.d(TAG, "onAdFailedToLoad: ${errorCode}")
        TTPBreadCrumbs.writeBreadCrumb("TTPRewardedInterstitialsImpl:onAdFailedToLoad:adNetwork=${adProvider} error=${errorCode}")
        synchronized(this) {
            mStatus = CachingAdStatus.NotCached
        }
        logAdIsReady(false)
        mListeners.forEach { l -> l.adIsNotReady() }
        if (!mApplicationInBG) {
            // retry caching after a delay
            mTimer?.cancel();
            mTimer = null;
            // Any earlier timer is cancelled first, so only one retry is pending; the task calls
            // handleCaching on the timer's thread after 30000 ms.
            mTimer = Timer();
            mTimer?.schedule(object : TimerTask() {
                override fun run() {
                    handleCaching();
                }
            }, 30000)
        }
    }

    override fun onAdClicked(adProvider: String?) {
        Log.d(TAG, "onAdClicked: adNetwork=${adProvider}")
    }

    override fun onAdImpression(adProvider: String?) {
        Log.d(TAG, "onAdImpression: adNetwork=${adProvider}")
    }

    /**
     * Both a normal close and a failed show end in dismissAds, so both report a result and start
     * caching the next ad.
     */
    override fun onAdClosed(adProvider: String?) {
        Log.d(TAG, "onAdDismissedFullScreenContent: adNetwork=$adProvider mRewarded=${mRewarded}")
        TTPBreadCrumbs.writeBreadCrumb("TTPRewardedInterImpl:onAdDismissedFullScreenContent:adNetwork=$adProvider mRewarded=${mRewarded}")
        dismissAds()
    }

    override fun onAdFailedToShow(errorCode: String?) {
        Log.d(TAG, "onAdFailedToShowFullScreenContent:adNetwork=${mAdNetwork}  code=${errorCode}")
        TTPBreadCrumbs.writeBreadCrumb("TTPRewardedInterImpl:onAdFailedToShowFullScreenContent:adNetwork=${mAdNetwork} error=${errorCode}")
        dismissAds()
    }

    /**
     * Only the flag is set; the reward reaches the host on close, as "shouldReward".
     */
    override fun onUserEarnedReward(
        amount: Int,
        rewardItem: String?,
        adNetwork: String?
    ) {
        Log.d(TAG, "onRewarded: rewardItem=$rewardItem amount=$amount")
        TTPBreadCrumbs.writeBreadCrumb("TTPRewardedInterImpl:onRewarded:adNetwork=$mAdNetwork rewardItem=$rewardItem amount=$amount")
        mRewarded = true
    }

    /**
     * The latest ILRD data is kept until close, merged into the close result and then cleared;
     * null input becomes an empty object.
     */
    private var mIlrdData = JSONObject()
    override fun onILRD(ilrdData: JSONObject?) {
        Log.d(TAG, "onPaidEvent: ")
        mIlrdData = ilrdData ?: JSONObject()
    }

    /**
     * Marks the ad as gone, logs a reward if one was earned, and sends the host a result holding
     * "shouldReward" plus every ILRD field.
     */
    private fun dismissAds() {
        synchronized(this) {
            mStatus = CachingAdStatus.NotCached
        }
        if (mRewarded) {
            logAnalyticsForProvider(true)
        }

        val result = JSONObject()

        try {
            result.put("shouldReward", mRewarded)
            // ILRD keys are copied after "shouldReward", so an ILRD key with that same name would
            // replace it.
            mIlrdData.keys()?.let {
                while (it.hasNext()) {
                    val key = it.next()
                    result.put(key, mIlrdData[key])
                }
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        // This instance, also in mListeners, receives the same result and resumes popups in
        // onClosedWithResult.
        mListeners.forEach { l -> l.onClosedWithResult(result) }
        mIlrdData = JSONObject()

        logAdEvent("Rewarded Interstitials Complete View");
        mRewarded = false;

        // Runs on the main looper one second later to request the next ad.
        Handler(Looper.getMainLooper()).postDelayed({
            handleCaching()
        }, 1000)
    }

    /**
     * Reported as "Unique Ad ID" in events, with "NA" while it is null.
     */
    private var mAdId: String? = null

    /**
     * Per-instance counts of views and rewards, reported as "Times Per Session".
     */
    private var viewCounter = 0
    private var rewardCounter = 0
    private fun logAnalyticsForProvider(isReward: Boolean) {
        val eventName: String
        var timesCount: Int
        if (isReward) {
            eventName = "Rewarded Interstitials Reward Achieved"
            timesCount = ++rewardCounter
        } else {
            eventName = "Rewarded Interstitials View"
            timesCount = ++viewCounter
        }
        val timesPerSession: String
        // Counts are capped in the label: the 3rd view gives "3", and the 12th gives "10+".
        if (timesCount >= 10) {
            timesPerSession = "10+"
        } else {
            timesPerSession = "$timesCount"
        }
        try {
            val result = JSONObject()
            result.put("adProvider", mAdNetwork ?: "admob-unknown")
            result.put("Times Per Session", timesPerSession)
            result.put("Unique Ad ID", mAdId ?: "NA")
            result.put("location", mLocation ?: "NA")
            mAnalytics?.let {
                it.logEvent(1L, eventName, result, false, true)
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        Log.d(TAG, "Log Analytics Event :: ${eventName} adProvider=${mAdNetwork} Times Per Session=${timesPerSession}")
    }

    /**
     * Logged with true on load and false on load failure.
     */
    private fun logAdIsReady(adIsReady: Boolean){
        try {
            val result = JSONObject()
            result.put("adProvider", mAdNetwork ?: "admob-unknown")
            result.put("Ad Is Ready", adIsReady)
            mAnalytics?.let {
                it.logEvent(1L, "Rewarded Interstitials Ad Is Ready", result, false, true)
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Sends two events: the named event with location and ad ID, then an "adClosed" event built
     * from fixed values and the network name.
     */
    private fun logAdEvent(eventType: String) {
        try {
            val result = JSONObject()
            result.put("adProvider", mAdNetwork ?: "admob-unknown")
            result.put("Unique Ad ID", mAdId ?: "NA")
            result.put("location", mLocation ?: "NA")
            mAnalytics?.let {
                it.logEvent(1L, eventType, result, false, true)
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        try {
            val result = JSONObject()
            result.put("adClicked", false)
            result.put("adEcpm", 0)
            result.put("adLeftApplication", false)
            result.put("adProvider", mAdNetwork ?: "admob-unknown")
            result.put("adProviderVersion", "NA")
            result.put("adSdkVersion", "NA")
            result.put("adType", "REWARDED_INTERSTITIAL")
            result.put("adStatus", "NA")
            result.put("platform", "ANDROID")
            mAnalytics?.let {
                it.logEvent(2L, "adClosed", result, false, true)
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }



    /**
     * A non-blank key replaces the configured one. "disableAds" defaults to the current state, so
     * with it absent and mEnabled true, enabled stays true.
     */
    override fun onRemoteConfigReady(parameters: JSONObject?) {
        Log.d(TAG, "onRemoteConfigReady:parameters=${parameters}")
        if (parameters != null) {
            var key = parameters.optString("rewardedInterAdMobKey")
            if (key != null && !key.isNullOrBlank()) {
                mKey = key;
            }
            var enabled = !parameters.optBoolean("disableAds", !mEnabled);
            // An empty key or the literal "disable" turns the ad off whatever "disableAds" says.
            if (mKey?.isEmpty() == true || mKey == "disable") {
                enabled = false;
            }
            mEnabled = enabled;
            if (!mEnabled) {
                Log.v(TAG, "disabling due to remote configuration");
            }
        }
        Log.v(TAG, "onRemoteConfigUpdate: key = $mKey");
        // Cleared even when parameters are null, so caching can go ahead with the locally
        // configured key.
        mWaitForRemote = false
        handleCaching();
    }

    /**
     * Passes a fixed version string to TTPUtils.parseServiceVersion.
     */
    override fun getServiceVersion(): String {
        return TTPUtils.parseServiceVersion("4.7.0.650.1")
    }

    /**
     * Records the location and closes any open popup event as not cancelled, then returns false
     * when isReady fails.
     */
    override fun show(location: String?, noAdsPurchased: Boolean): Boolean {
        TTPBreadCrumbs.writeBreadCrumb("TTPRewardedInterstitialsImpl:show:adNetwork=${mAdNetwork} location=${location}");
        Log.d(TAG, "show: $location");
        mLocation = location;
        endPopupEvent(false);
        if (isReady(noAdsPurchased).not()) {
            return false
        }
        mPopupMgr?.onRequestShow(TTP_REWARDED_INTERSTITIAL)
        // If the status is no longer Cached, listeners get onShowFailed and adIsNotReady, and show
        // still returns true.
        if (mStatus != CachingAdStatus.Cached) {
            Log.e(TAG, "show:: isLoaded returned false")
            mListeners.forEach { it -> it.onShowFailed() }
            mListeners.forEach { l -> l.adIsNotReady() }
            return true
        }
        // The provider's show must run on the UI thread, so it is posted to the activity and runs
        // after this method continues.
        mAppInfo.getActivity().runOnUiThread {
            mRewardedInterstitialProvider.show(location)
            onShown()
        }
        // Showing is set on the calling thread before the posted show runs, so handleCaching
        // cannot start a new load in between.
        synchronized(this) {
            mStatus = CachingAdStatus.Showing
        }
        mListeners.forEach { l -> l.adIsNotReady() }
        return true
    }

    /**
     * A popup before the ad is recorded under the POPUP source type, the game is paused, and the
     * "rvInterPopupShown" event begins.
     */
    override fun popupShown() {
        Log.d(TAG, "popupShown: ")
        mPopupMgr?.let {
            it.onShow(TTP_REWARDED_INTERSTITIAL_POPUP, mLocation, mAdNetwork ?: "admob-unknown")
        }
        mPopupNotifier?.let {
            it.requestPopupAction(Action.PAUSE, TTPRewardedInterstitialsImpl::class.simpleName)
        }
        startPopupEvent()
    }

    /**
     * Closes the popup with the popup manager, resumes the game and ends the popup event as
     * cancelled.
     */
    override fun popupCancelled() {
        Log.d(TAG, "popupCancelled: ")
        mPopupMgr?.let {
            it.onClose(TTP_REWARDED_INTERSTITIAL_POPUP)
        }
        mPopupNotifier?.let {
            it.requestPopupAction(
                Action.RESUME,
                TTPRewardedInterstitialsImpl::class.simpleName
            )
        }
        endPopupEvent(true)
    }

    /**
     * Runs as a member of mListeners after dismissAds, closing the ad with the popup manager and
     * resuming the game.
     */
    override fun onClosedWithResult(result: JSONObject?) {
        mPopupMgr?.onClose(TTP_REWARDED_INTERSTITIAL)
        mPopupNotifier?.let {
            it.requestPopupAction(
                Action.RESUME,
                TTPRewardedInterstitialsImpl::class.simpleName
            )
        }
    }

    private fun startPopupEvent() {
        mAnalytics?.let {
            it.logEvent(4L, "rvInterPopupShown", null, true, true)
        }
    }

    /**
     * Ends "rvInterPopupShown" with its "cancelled" flag: false from show, true from
     * popupCancelled.
     */
    private fun endPopupEvent(cancelled: Boolean) {
        try {
            val result = JSONObject()
            result.put("cancelled", cancelled)
            mAnalytics?.let {
                it.endLogEvent("rvInterPopupShown", result)
            }
        } catch (e: JSONException) {
            Log.e(TAG, "failed to endPopupEvent. exception -$e")
            e.printStackTrace()
        }
    }

    /**
     * Logged by cacheAd just before each load request.
     */
    private fun sendAdRequestEvent() {
        try {
            val result = JSONObject()
            result.put("adType", "REWARDED_INTERSTITIAL")
            mAnalytics?.let {
                it.logEvent(4L, "adRequest", result, false, true)
            }
        } catch (e: JSONException) {
            Log.e(TAG, "failed to sendAdRequestEvent to log rewarded interstitial. exception -$e")
            e.printStackTrace()
        }
    }
}
