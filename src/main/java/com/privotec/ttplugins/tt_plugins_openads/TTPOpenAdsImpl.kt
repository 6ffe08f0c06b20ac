/*
 * Loads and shows app-open ads through the provider's app-open provider, and decides when an ad
 * may be cached or shown. Lifecycle callbacks, connectivity broadcasts, remote config, consent,
 * billing and mediation init all feed handleCaching. handleCaching goes to cacheAd and loadAd; a
 * load reports back through onAdLoaded or onAdFailedToLoad. tryToShow runs on qualifying resumes
 * and leads to showAdIfAvailable. That method either shows the ad on the UI thread or shows a
 * loading screen with a 10-second timeout while a load finishes. The shared flags mStatus,
 * mTimeOutPassed, isShowingAd and mApplicationInBG tie these paths together, and every close is
 * fanned out to the external delegate and to this object.
 */
package com.privotec.ttplugins.tt_plugins_openads

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.text.TextUtils
import android.util.Log

import com.privotec.ttplugins.tt_plugins_openads.TTPOpenAdsImplKt.TAG
import com.privotec.ttplugins.tt_plugins_openads.TTPOpenAdsImplKt.mRemoteParametersSet
import com.privotec.ttplugins.tt_plugins_openads.android.TTPNativeOpenAdsDelegate
import com.privotec.ttplugins.tt_plugins_openads.unity.TTPUnityOpenAdsDelegate
import com.privotec.ttplugins.ttpcore.TTPAppLifeCycleMgr
import com.privotec.ttplugins.ttpcore.TTPServiceManager
import com.privotec.ttplugins.ttpcore.TTPSessionMgr
import com.privotec.ttplugins.ttpcore.TTPSessionMgr.SessionState
import com.privotec.ttplugins.ttpcore.common.TTPAppInfo
import com.privotec.ttplugins.ttpcore.common.TTPBreadCrumbs
import com.privotec.ttplugins.ttpcore.common.TTPConfiguration
import com.privotec.ttplugins.ttpcore.common.TTPLocalStorage
import com.privotec.ttplugins.ttpcore.common.TTPUtils
import com.privotec.ttplugins.ttpcore.enums.ConsentType
import com.privotec.ttplugins.ttpcore.enums.TTPsourceType
import com.privotec.ttplugins.ttpcore.interfaces.Analytics
import com.privotec.ttplugins.ttpcore.interfaces.AppsFlyer
import com.privotec.ttplugins.ttpcore.interfaces.Billing
import com.privotec.ttplugins.ttpcore.interfaces.ECPMService
import com.privotec.ttplugins.ttpcore.interfaces.OpenAds
import com.privotec.ttplugins.ttpcore.interfaces.PopupMgr
import com.privotec.ttplugins.ttpcore.interfaces.PopupNotifier
import com.privotec.ttplugins.ttpcore.interfaces.PrivacySettings
import com.privotec.ttplugins.ttpcore.interfaces.RemoteConfig
import com.privotec.ttplugins.ttpcore.interfaces.adproviders.TTPAdProvider
import com.privotec.ttplugins.ttpcore.interfaces.adproviders.TTPAppOpenListener
import com.privotec.ttplugins.ttpcore.interfaces.adproviders.TTPAppOpenProvider
import com.privotec.ttplugins.ttpcore.interfaces.delegates.AppLifeCycleOptionalListener
import com.privotec.ttplugins.ttpcore.interfaces.internal.TTPNoAdsItemPurchased
import com.privotec.ttplugins.ttpcore.interfaces.internal.TTPService
import com.privotec.ttplugins.ttpcore.interfaces.internal.TTPUnityMessenger

import java.util.ArrayList
import java.util.Timer
import java.util.TimerTask

import org.json.JSONException
import org.json.JSONObject

/**
 * Acts as the provider listener and as one of its own delegates: it adds itself to mListeners, so
 * its showLoadingScreen, closeLoadingScreen and onClosed run next to the external delegate's, and
 * they drive PopupMgr and the PAUSE/RESUME requests.
 */
class TTPOpenAdsImpl: TTPService, OpenAds, PrivacySettings.Listener, RemoteConfig.Listener, TTPNoAdsItemPurchased, TTPOpenAdsDelegate, TTPAppOpenListener {

    private val mPopupMgr: PopupMgr?
    private val mPopupNotifier: PopupNotifier?
    private val mEcpm: ECPMService?
    private val mTestDevices: MutableList<String> = ArrayList()
    private val mAnalytics: Analytics?
    private val mLocalStorage: TTPLocalStorage

    private val mAppsFlyer: AppsFlyer?
    private var mShouldCacheNewAd: Boolean

    /**
     * Refreshed in onStart, in onResume and on every connectivity broadcast; caching and the
     * loading screen both need it to be true.
     */
    private var mConnected: Boolean
    /**
     * Holds the single pending 30-second retry after a failed load; each new failure cancels it
     * and replaces it.
     */
    private var mTimerCaching: Timer? = null
    /**
     * Non-null only while a loading screen waits for an ad; stopShowingLoadingScreen does nothing
     * while it is null.
     */
    private var mTimerShowing: Timer? = null
    /**
     * Resolved in this order, each step overriding the one before: the openads config, then
     * additionalConfig, then the key cached in local storage, then a non-blank remote value.
     */
    private var mKey: String? = null
    /**
     * True when a key from an earlier run was found in local storage; it lets caching start before
     * remote config arrives.
     */
    private var mCachedKeyExists = false
    private var mLandscape: Boolean
    /**
     * Moves from NotCached to Caching in cacheAd, to Cached in onAdLoaded, and back to NotCached
     * on a failed load or a dismissal; handleCaching uses the Caching state to avoid starting a
     * second load.
     */
    private var mStatus: CachingAdStatus
    private val mAppInfo: TTPAppInfo
    private val mAdProvider: TTPAdProvider
    private val mAppOpenProvider: TTPAppOpenProvider
    private var mNoAdsPurchased = false
    private var mWaitForRemote = false
    /**
     * Set by onPaused and cleared by onStart and onResume; while it is true, no ad is cached or
     * shown and failed loads are not retried.
     */
    private var mApplicationInBG: Boolean
    /**
     * True from onAdShown until dismissAds.
     */
    private var isShowingAd = false
    /**
     * Wall-clock milliseconds of the last successful load; at its initial 0 the four-hour
     * freshness check always fails.
     */
    private var loadTime: Long = 0
    /**
     * Once true, it blocks showing and blocks the loading screen until tryToShow resets it for a
     * qualifying session. closeAndNotify, stopShowingLoadingScreen and dismissAds set it. It
     * starts false, so the first ad that loads is shown at once if canShowAd allows it.
     */
    private var mTimeOutPassed: Boolean
    private val mPrivacySettings: PrivacySettings?
    private var mIlrdData: JSONObject
    /**
     * Fallback consent kept under "openAdsCachedConsent", so caching can go ahead while the
     * privacy service still reports UNKNOWN.
     */
    private var mCachedConsentMode: ConsentType = ConsentType.UNKNOWN
    private var mAdNetwork: String? = null
    /**
     * Set in onStart and consumed by the next onResume, so only a resume that follows a start (or
     * an app start) tries to show an ad.
     */
    private var mOnStartCalled: Boolean
    /**
     * Holds externalListener first and then this object; every fan-out (showLoadingScreen,
     * closeLoadingScreen, onClosed) calls them in that order.
     */
    private var mListeners: MutableList<TTPOpenAdsDelegate>
    private val externalListener: TTPOpenAdsDelegate

    private val mSessionMgr: TTPSessionMgr
    /**
     * Starts true and is recomputed only by changeEnabledStatus; if no cached key exists, it stays
     * true whatever the config key is.
     */
    private var mEnabled = false

    constructor(serviceMap: TTPServiceManager.ServiceMap, settings: JSONObject?) {
        mIlrdData = JSONObject()
        mApplicationInBG = false
        mOnStartCalled = false
        mConnected = false
        mShouldCacheNewAd = false
        mTimeOutPassed = false

        Log.d(TAG, "OpenAds starts.")
        mEnabled = true
        mAppInfo = serviceMap.getService(TTPAppInfo::class.java)
        mPopupMgr = serviceMap.getService(PopupMgr::class.java)
        mPopupNotifier = serviceMap.getService(PopupNotifier::class.java)
        mEcpm = serviceMap.getService(ECPMService::class.java)
        mAnalytics = serviceMap.getService(Analytics::class.java)
        mLocalStorage = serviceMap.getService(TTPLocalStorage::class.java)
        mAppsFlyer = serviceMap.getService(AppsFlyer::class.java)
        mSessionMgr = serviceMap.getService(TTPSessionMgr::class.java)

        mAdProvider = serviceMap.getService(TTPAdProvider::class.java)
        mAppOpenProvider = mAdProvider.getAppOpenProvider()
        mAppOpenProvider.setListener(this)
        // When the provider needs mediation to be initialized, this callback starts the caching
        // that mediationWasInit held back; otherwise mediation init does not trigger anything.
        mAdProvider.register {
            if(mAppOpenProvider.shouldWaitForMediationInit()) {
                handleCaching("mediationInit")
            }
        }

        serviceMap.getService(TTPAppLifeCycleMgr::class.java).register(object :
            AppLifeCycleOptionalListener() {
            override fun onPaused() {
                Log.d(TAG, "onPaused")
                mApplicationInBG = true
            }

            override fun onStart() {
                mAnalytics?.logEvent(
                    4L,
                    "openAdsOnStart",
                    null,
                    false
                )
                Log.d(TAG, "onStart")
                mConnected = TTPUtils.isNetworkAvailable(mAppInfo.getActivity())
                mApplicationInBG = false
                mOnStartCalled = true

            }

            override fun onResume(sessionState: SessionState) {
                Log.d(TAG, "onResume")
                mAnalytics?.logEvent(
                    4L, "openAdsOnResume", JSONObject().put(
                        "appStart", sessionState == SessionState.APP_START
                    ), false
                )
                mConnected = TTPUtils.isNetworkAvailable(mAppInfo.getActivity())
                mApplicationInBG = false

                // Performs the caching that dismissAds deferred because the ad closed while the
                // app was in the background.
                if (mShouldCacheNewAd) {
                    mShouldCacheNewAd = false
                    handleCaching("onResume")
                }

                // A resume with no preceding onStart and no APP_START state does not try to show
                // an ad.
                if (sessionState == SessionState.APP_START || mOnStartCalled) {
                    mOnStartCalled = false
                    tryToShow(sessionState)
                }
            }
        })

        val billing = serviceMap.getService(Billing::class.java)
        if (null != billing) {
            billing.registerNoAdsItemPurchasedListener(this)
            // Reads the current purchase state so that caching is already blocked at startup when
            // the item has been bought.
            mNoAdsPurchased = billing.isNoAdsItemPurchased
        }

        val remoteConfiguration = serviceMap.getService(RemoteConfig::class.java)
        if (null != remoteConfiguration && remoteConfiguration.isEnabled) {
            // Blocks caching until onRemoteConfigReady, unless a key from an earlier run exists.
            mWaitForRemote = true
            remoteConfiguration.addListener(this, mRemoteParametersSet)
        }

        mPrivacySettings = serviceMap.getService(PrivacySettings::class.java)
        mPrivacySettings?.let { privacy ->
            mCachedConsentMode = privacy.getConsent()
            // UNKNOWN live consent falls back to the stored string; known consent is written to
            // storage so a later launch can use it before the privacy service is ready.
            if (mCachedConsentMode == ConsentType.UNKNOWN) {
                val cachedStr = mLocalStorage.getString("openAdsCachedConsent")
                if (!cachedStr.isNullOrEmpty()) mCachedConsentMode = ConsentType.fromString(cachedStr)
            } else {
                mLocalStorage.setString("openAdsCachedConsent", mCachedConsentMode.toString())
            }
            privacy.addListener(this)

            // Closes any pending loading screen before the consent form appears. Because
            // mTimeOutPassed is set, an ad that loads afterwards is not shown in this open. With
            // no loading timer running, it does nothing.
            privacy.addConsentFormListener {
                Log.d(TAG, "onConsentFormWillBeShown: ")
                stopShowingLoadingScreen("consent will be shown")
            }
        }

        mListeners = ArrayList<TTPOpenAdsDelegate>()
        val messenger = serviceMap.getService(TTPUnityMessenger::class.java)
        // With a Unity messenger present, callbacks go to Unity; otherwise they go to the native
        // delegate bound to the activity.
        externalListener = if (null != messenger) {
            TTPUnityOpenAdsDelegate(messenger)
        } else {
            TTPNativeOpenAdsDelegate(mAppInfo.getActivity())
        }

        mListeners.add(externalListener)
        mListeners.add(this)

        val configuration = serviceMap.getService(TTPConfiguration::class.java) as TTPConfiguration
        val jsonObject: JSONObject = configuration.getConfiguration("openads")
        // optString returns an empty string when the entry is absent, so mKey may be empty here;
        // cacheAd and showAdIfAvailable treat an empty key as missing.
        mKey = jsonObject.optString("appOpenAdMobKey")

        val configuration2 = serviceMap.getService(TTPConfiguration::class.java) as TTPConfiguration
        val jsonObject2: JSONObject = configuration2.getConfiguration("additionalConfig")
        // Uses the current key as the default, so additionalConfig overrides the openads key only
        // when it contains the entry.
        mKey = jsonObject2.optString("appOpenAdMobKey", mKey)

        // A key saved by an earlier onRemoteConfigReady takes priority over both configs, and the
        // disable flag saved with it is restored. For example, stored key "disable" with flag
        // false gives mEnabled false.
        val storage = mLocalStorage.getString("openAdsCachedKey")
        if (null != storage) {
            Log.v(TAG, "using cached key = $storage")
            mKey = storage
            mCachedKeyExists = true
            val disableDueToLocalStorage = mLocalStorage.getBoolean("TTPOpenAdsDisableAllAds", false)
            changeEnabledStatus(disableDueToLocalStorage)
        }

        Log.v(TAG, "initOpenAdsService:key=$mKey")

        // True only when the settings orientation is exactly "landscape"; null settings give
        // false.
        mLandscape = settings?.optString("orientation", "").equals("landscape")
        val testDevices = settings?.optJSONArray("testDevices")
        if (null != testDevices) {
            val length = testDevices.length()
            for (i in 0 until length) {
                val orientation = testDevices.optString(i, null)
                if (null != orientation) {
                    mTestDevices.add(orientation)
                }
            }
        }

        mStatus = CachingAdStatus.NotCached

        // On every connectivity change the flag is refreshed, and a regained connection tries to
        // cache at once.
        mAppInfo.getActivity().registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                mConnected = TTPUtils.isNetworkAvailable(mAppInfo.getActivity())
                Log.d(TAG, "onConnectivityChanged:: connected - $mConnected")
                if (mConnected) {
                    handleCaching("onConnectivityChanged")
                }
            }
        }, IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"))

        // Runs last, after the key, the consent, mStatus and the listeners are all set, because
        // handleCaching reads all of them.
        handleCaching("init")
    }

    override fun getServiceVersion(): String {
        return TTPUtils.parseServiceVersion("4.7.0.650.1")
    }

    /**
     * False tries to cache again. True only sets the flag, which blocks later caching and showing;
     * an ad already cached is kept.
     */
    override fun noAdsPurchased(value: Boolean) {
        Log.d(TAG, "noAdsPurchased:value=$value")
        mNoAdsPurchased = value
        if (!value) {
            handleCaching("noAdsPurchased")
        } else {
            Log.v(TAG, "disabling OpenAds service due to noAds purchase")
        }
    }

    /**
     * Checks the gates in order. Unknown consent defers the call until onConsentUpdate. A load in
     * progress is left alone. Otherwise it caches only when no fresh ad is ready, the app is in
     * the foreground and connected, ads are enabled, remote config is no longer awaited (or a
     * cached key exists), no-ads is not bought, and mediation is ready. It never retries by
     * itself; later events call it again.
     */
    private fun handleCaching(reason: String) {
        val params = JSONObject()
        params.put("caller", reason)
        mAnalytics?.logEvent(4L, "handleCachingCalled", params, false)
        Log.d(TAG, "handleCaching")
        val canHandleCaching = isConsentReady()
        if (canHandleCaching) {
            val isCaching = mStatus == CachingAdStatus.Caching
            if (isCaching) {
                Log.d(TAG, "handleCaching - caching already.")
            } else {
                val canCache = !isAdAvailable() && !mApplicationInBG && mConnected && mEnabled &&
                        (!mWaitForRemote || mCachedKeyExists) && !mNoAdsPurchased && mediationWasInit()
                if (canCache) {
                    cacheAd(params)
                } else {
                    Log.w(
                        TAG,
                        "handleCaching:: will not cache:\n mApplicationInBG=" + mApplicationInBG +
                                "\nmConnected=" + mConnected + "\nmEnabled=" + mEnabled + "\nmWaitForRemote=" + mWaitForRemote +
                                "\nmCachedKeyExists=" + mCachedKeyExists + "\nmNoAdsPurchased=" + mNoAdsPurchased
                    )
                }
            }
        }else {
            Log.d(TAG, "handleCaching - no consent yet, delaying caching.")
        }
    }

    /**
     * True when the provider does not wait for mediation, or when mediation has already finished
     * initializing.
     */
    private fun mediationWasInit() = !mAppOpenProvider.shouldWaitForMediationInit() ||
            mAdProvider.isMediationInitiated()

    private fun isConsentReady() = getConsent() != ConsentType.UNKNOWN

    /**
     * Uses the live privacy consent when it is known, and otherwise the cached one. Without a
     * privacy service, the comparison of null with UNKNOWN is true, so null is returned and
     * isConsentReady treats consent as ready.
     */
    private fun getConsent(): ConsentType? {
        if (mPrivacySettings?.getConsent() != ConsentType.UNKNOWN) return mPrivacySettings?.getConsent()
        return mCachedConsentMode
    }

    private fun cacheAd(params: JSONObject) {
        mAnalytics?.logEvent(4L, "cacheAdCalled", params, false)
        Log.d(TAG, "cacheAd")
        TTPBreadCrumbs.writeBreadCrumb("TTPOpenAdsImpl::cacheAd")
        // Returns before changing mStatus, so a later handleCaching call can try again once a key
        // arrives.
        if (TextUtils.isEmpty(mKey)) {
            Log.d(TAG, "Missing openAds key - ad will not load")
            return
        }
        // Set before loadAd so that handleCaching calls made during the load skip it instead of
        // starting a second one.
        mStatus = CachingAdStatus.Caching

        sendAdRequestEvent()
        // Without a privacy service, the ad is requested as consented.
        val gotConsent = if (mPrivacySettings != null) mPrivacySettings.gotConsent(getConsent()) else true
        mAppOpenProvider.loadAd(mKey, mLandscape, gotConsent)
    }

    private fun sendAdRequestEvent() {
        try {
            val adRequestParams = JSONObject()
            adRequestParams.put("adType", "APP_OPEN")
            mAnalytics?.logEvent(4L, "adRequest", adRequestParams, false, true)
        } catch (e: JSONException) {
            Log.e(TAG, "failed to sendAdRequestEvent to log openAd. exception -$e")
            e.printStackTrace()
        }
    }

    /**
     * A non-blank remote key replaces mKey and is persisted. A blank key only forgets the cached
     * key; mKey keeps its current value. The disableAds flag is persisted for the next launch, but
     * that launch reads it only when a cached key exists. In every case, including null
     * parameters, the remote wait ends and caching is retried.
     */
    override fun onRemoteConfigReady(parameters: JSONObject?) {
        Log.d(TAG, "onRemoteConfigReady:parameters=$parameters")
        if (null != parameters) {
            val remoteKey = parameters.optString("appOpenAdMobKey")
            if (!remoteKey.isNullOrBlank()) {
                mKey = remoteKey
                mLocalStorage.setString("openAdsCachedKey", mKey)
            } else {
                mCachedKeyExists = false
                mLocalStorage.delete("openAdsCachedKey")
            }

            val disableDueToRemote = parameters.optBoolean("disableAds", false)
            mLocalStorage.setBoolean("TTPOpenAdsDisableAllAds", disableDueToRemote)
            changeEnabledStatus(disableDueToRemote)

            if (!mEnabled) {
                Log.v(TAG, "disabling due to remote configuration")
                // Ends any pending show flow, so listeners get onClosed(null) and a later load is
                // not shown.
                closeAndNotify()
            }
        }

        Log.v(TAG, "onRemoteConfigUpdate: key = $mKey")
        mWaitForRemote = false
        handleCaching("onRemoteConfigReady")
    }

    /**
     * Enabled only when remote config does not disable ads, the key is non-empty, and the key is
     * not the literal "disable". For example, key "abc" with the flag true gives false, and key
     * "abc" with the flag false gives true.
     */
    private fun changeEnabledStatus(disableDueToRemote: Boolean) {
        mEnabled = !disableDueToRemote && !mKey.isNullOrEmpty() && "disable" != mKey
        Log.v(TAG, "changeEnabledStatus:: $mEnabled")
    }

    private fun showAdIfAvailable() {
        Log.d(
            TAG,
            "showAdIfAvailable:isShowingAd=$isShowingAd, isAdAvailable=${isAdAvailable()}"
        )
        // Computed before the checks so that every event below can report what the popup manager
        // decided; "should show" is used when there is no popup manager.
        val shouldShowStatus: String = if (mPopupMgr != null) mPopupMgr.shouldShowStatus(TTPsourceType.TTP_OPENADS, "").toString() else "should show"
        if (!mEnabled) {
            Log.v(TAG, "showAdIfAvailable: will not show: enabled=$mEnabled")
            sendWillNotShowEvent("disabled")
            closeAndNotify()
            return
        }

        if (mNoAdsPurchased) {
            sendWillNotShowEvent("no ads purchased")
            Log.d(TAG, "showAdIfAvailable: will not show:mNoAdsPurchased=$mNoAdsPurchased")
            closeAndNotify()
            return
        }

        // Unlike the two checks above, this returns without closeAndNotify, so listeners receive
        // no onClosed.
        if (mKey.isNullOrEmpty()) {
            sendWillNotShowEvent("key missing")
            Log.d(TAG, "showAdIfAvailable: will not show: missing key")
            return
        }

        if (canShowAd()) {
            Log.d(TAG, "showAdIfAvailable:Will show ad.")
            sendGameAdLocation(shouldShowStatus, mStatus == CachingAdStatus.Cached)
            // The show runs on the UI thread. onShown here is this object's own method: it records
            // the open ad with PopupMgr and pauses popups. The external delegate is told later, in
            // onAdShown.
            Thread(Runnable {
                mAppInfo.getActivity().runOnUiThread { this.mAppOpenProvider.show()
                    this.onShown()} }).start()
        } else {
            // With no fresh ad, a load is started, and its onAdLoaded can show the ad while the
            // loading screen is up.
            if (!isAdAvailable()) {
                sendWillNotShowEvent("ad is not available (no fill)")
                Log.d(TAG, "showAdIfAvailable:Can not show ad. Try cache a new one.")
                handleCaching("showAdIfAvailable")
            }
            // Waits up to 10 seconds behind a loading screen when connected, allowed by the popup
            // manager, and not timed out; otherwise it gives up for this open and reports why.
            if (mConnected && popupMgrShouldShow() && !mTimeOutPassed) {
                startTimerShowingOpenAds()
                for (listener in mListeners) {
                    listener.showLoadingScreen()
                }
            } else {
                // Reports "internal logic" when the popup manager allowed the show, and the popup
                // manager's own status when it did not.
                sendWillNotShowEvent(if (shouldShowStatus == "should show") "internal logic" else shouldShowStatus)
                closeAndNotify()
            }
        }
    }

    /**
     * True when there is no popup manager or when it allows the show.
     */
    private fun popupMgrShouldShow(): Boolean = mPopupMgr?.shouldShow(TTPsourceType.TTP_OPENADS) != false

    /**
     * Setting the flag first keeps a later onAdLoaded from showing an ad. Each listener gets
     * onClosed(null), and this object's onClosed resumes popups.
     */
    private fun closeAndNotify() {
        Log.d(TAG, "closeAndNotify: ")
        mTimeOutPassed = true
        for (listener in mListeners) {
            listener.onClosed(null)
        }
    }

    /**
     * All five checks must hold; an ad already on screen or an expired timeout is enough to
     * refuse.
     */
    private fun canShowAd(): Boolean = !isShowingAd && isAdAvailable() && popupMgrShouldShow() && !mTimeOutPassed && !mApplicationInBG

    /**
     * Requires the provider to report a loaded ad, a load less than 4 hours old, and the Cached
     * state.
     */
    private fun isAdAvailable(): Boolean {
        return mAppOpenProvider.loaded() && wasLoadTimeLessThanNHoursAgo(4) && mStatus == CachingAdStatus.Cached
    }

    /**
     * n = 4 gives 14,400,000 ms. For example, a load 5 hours ago gives 18,000,000, which is not
     * less than that limit, so the check returns false.
     */
    private fun wasLoadTimeLessThanNHoursAgo(n: Int): Boolean {
        val dateDifference = java.util.Date().time - loadTime
        return dateDifference < n * 3600000L
    }

    private fun startTimerShowingOpenAds() {
        Log.d(TAG, "startTimerShowingOpenAds")
        mAnalytics?.logEvent(4L, "openAdsLoadAd", null, true)

        // 10,000 ms; if no ad is shown before then, the loading screen is closed and
        // mTimeOutPassed blocks a late show.
        val delay = 10000

        val taskShowLoadingScreen: TimerTask = object : TimerTask() {
            // Runs on the Timer's own thread, not the UI thread, so listeners' closeLoadingScreen
            // is called from that thread.
            override fun run() {
                mAnalytics?.logEvent(4L, "openAdsReachedTimeout", null, false)
                stopShowingLoadingScreen("timeout")
            }
        }
        mTimerShowing = Timer()
        mTimerShowing?.schedule(taskShowLoadingScreen, delay.toLong())
    }

    /**
     * Runs as one of this object's own delegate callbacks, after popups were paused for the
     * loading screen or the ad, and resumes them.
     */
    override fun onClosed(params: JSONObject?) {
        mPopupNotifier?.requestPopupAction(
            PopupNotifier.Action.RESUME,
            TTPOpenAdsImpl::class.simpleName
        )
    }

    /**
     * Shows at once when a show is pending, meaning nothing is on screen and the timeout has not
     * passed. For example, a resume opens the loading screen, the load finishes 3 seconds later,
     * and canShowAd passes; onAdShown then cancels the 10-second timer.
     */
    override fun onAdLoaded(adNetwork: String?) {
        Log.d(TAG, ": onAppOpenAdLoaded:adNetwork=$adNetwork")
        TTPBreadCrumbs.writeBreadCrumb("TTPOpenAdsImpl:onAppOpenAdLoaded:adNetwork=$adNetwork")

        loadTime = java.util.Date().time
        mAdNetwork = adNetwork
        synchronized(this) { mStatus = CachingAdStatus.Cached }

        if (!isShowingAd && !mTimeOutPassed) {
            showAdIfAvailable()
        }
    }

    /**
     * Resets the state so handleCaching can try again, and closes any pending loading screen with
     * a "failed to load" location event.
     */
    override fun onAdFailedToLoad(adNetwork: String?, error: String?) {
        Log.d(TAG, "onAppOpenAdFailedToLoad: $error")
        TTPBreadCrumbs.writeBreadCrumb("TTPOpenAdsImpl:onAdFailedToLoad:onAppOpenAdFailedToLoad=${adNetwork} error=${error}")
        synchronized(this) {
            mStatus = CachingAdStatus.NotCached
        }
        stopShowingLoadingScreen("failed to load")

        // Only one retry is pending at a time, and none is scheduled while the app is in the
        // background.
        if (!mApplicationInBG) {
            mTimerCaching?.cancel()
            mTimerCaching = null
            mTimerCaching = Timer().apply {
                val delay = 30000
                val taskLoadApp: TimerTask = object : TimerTask() {
                    override fun run() {
                        handleCaching("onAppOpenAdFailedToLoad")
                    }
                }
                schedule(taskLoadApp, delay.toLong())
            }
        }
    }

    /**
     * Forwards the failure to PopupMgr only; the state is reset through onAdFailedToShow and
     * dismissAds.
     */
    override fun onShowFailed() {
        mPopupMgr?.onShowFailed(TTPsourceType.TTP_OPENADS)
    }

    override fun onAdShown(adNetwork: String?) {
        Log.d(TAG, "onAdShowedFullScreenContent:adNetwork=$adNetwork")
        TTPBreadCrumbs.writeBreadCrumb("TTPOpenAdsImpl:onAdShowedFullScreenContent:adNetwork=${adNetwork}")
        // Runs before isShowingAd is set, so if a loading timer was pending, listeners still get
        // closeLoadingScreen(true) and the timer is cancelled.
        stopShowingLoadingScreen()
        isShowingAd = true

        sendUiInteractionEvent("Location Manager Pop Ups - Impression")
        logAdImpression()
        Log.d(TAG, "local log - adShow , params - ${mAppOpenProvider.getAdShowEventParameters()}")
        Log.v(
            TAG,
            "local log - custom_ad_impression params - ${mAppOpenProvider.createFirebaseAdImpressionEvent()}"
        )
        // Only the external delegate is told here; this object's onShown already ran right after
        // show() in showAdIfAvailable.
        externalListener.onShown()
        mPopupMgr?.onDidShow(TTPsourceType.TTP_OPENADS)
    }

    override fun onAdClosed(adNetwork: String?) {
        Log.d(TAG, "onAdDismissedFullScreenContent: adNetwork=$adNetwork")
        TTPBreadCrumbs.writeBreadCrumb("TTPOpenAdsImpl:onAdDismissedFullScreenContent:adNetwork=$adNetwork")
        // A normal close and a failed show (below) both end in dismissAds, which resets the state
        // and caches a replacement.
        dismissAds()
    }

    override fun onAdFailedToShow(error: String?) {
        Log.d(TAG, "onAdFailedToShowFullScreenContent:adNetwork=$mAdNetwork  code=$error")
        TTPBreadCrumbs.writeBreadCrumb("TTPOpenAdsImpl:onAdFailedToShowFullScreenContent:adNetwork=$mAdNetwork error=$error")
        dismissAds()
    }

    override fun onAdImpression(adNetwork: String?) {
        Log.d(TAG, "onAdImpression: adNetwork=$adNetwork")
    }

    override fun onAdClicked(adNetwork: String?) {
        Log.d(TAG, "onAdClicked: adNetwork=$adNetwork")
    }

    /**
     * Sets mTimeOutPassed so the replacement ad loaded next is not shown in this open. The close
     * is reported to PopupMgr and then to every listener with the impression data. A new load
     * starts now, or on the next resume if the app is in the background.
     */
    private fun dismissAds() {
        isShowingAd = false
        mTimeOutPassed = true
        synchronized(this) {
            mStatus = CachingAdStatus.NotCached
        }

        val eventParams = JSONObject()
        try {
            for (key in mIlrdData.keys()) {
                eventParams.put(key, mIlrdData.get(key))
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        mPopupMgr?.onClose(TTPsourceType.TTP_OPENADS)
        for (listener in mListeners) {
            listener.onClosed(eventParams)
        }
        mIlrdData = JSONObject()
        if (mApplicationInBG) {
            mShouldCacheNewAd = true
        } else {
            handleCaching("dismissAds")
        }
    }

    /**
     * Persists the new consent string, then retries the caching that handleCaching held back while
     * consent was UNKNOWN.
     */
    override fun onConsentUpdate() {
        Log.d(TAG, "onConsentUpdate: ")
        mLocalStorage.setString("openAdsCachedConsent", mPrivacySettings?.getConsentStr())
        handleCaching("onConsentUpdate")
    }

    /**
     * Has an effect only while a loading timer is pending. A non-null reason also logs a
     * gameAdLocation event. Setting mTimeOutPassed means an ad that loads later in this open is
     * not shown. Listeners are told to close the loading screen only when no ad is on screen.
     */
    private fun stopShowingLoadingScreen(reason:String? = null) {
        Log.d(TAG, "stopShowingLoadingScreen:")
        if(mTimerShowing == null) return

        if(reason != null) {
            forceSendGameAdLocationEvent(reason)
        }

        mTimeOutPassed = true
        mTimerShowing?.cancel()
        mTimerShowing = null
        if (!isShowingAd) {
            for (listener in mListeners) {
                listener.closeLoadingScreen(true)
            }
        }
    }

    /**
     * As a delegate, it closes the loading-screen entry in PopupMgr and resumes popups; false does
     * nothing.
     */
    override fun closeLoadingScreen(show: Boolean) {
        if (show) {
            mPopupMgr?.onClose(TTPsourceType.TTP_LOADING_SCREEN)
            mPopupNotifier?.requestPopupAction(
                PopupNotifier.Action.RESUME,
                TTPOpenAdsImpl::class.simpleName
            )
        }
    }

    /**
     * Pairs with closeLoadingScreen: the loading screen is recorded as a popup, and other popups
     * are paused while it is up.
     */
    override fun showLoadingScreen() {
        mPopupMgr?.onShow(TTPsourceType.TTP_LOADING_SCREEN)
        mPopupNotifier?.requestPopupAction(
            PopupNotifier.Action.PAUSE,
            TTPOpenAdsImpl::class.simpleName
        )
    }

    /**
     * Falls back to "admob-unknown" when onAdLoaded received no network name.
     */
    override fun onShown() {
        mPopupMgr?.onShow(
            TTPsourceType.TTP_OPENADS,
            "NA",
            mAdNetwork ?: "admob-unknown"
        )
        mPopupNotifier?.requestPopupAction(
            PopupNotifier.Action.PAUSE,
            TTPOpenAdsImpl::class.simpleName
        )
    }

    /**
     * Only logs; the data is not stored in mIlrdData.
     */
    override fun onILRD(data: JSONObject?) {
        Log.d(TAG, "onPaidEvent: ")
    }

    override fun onLoaded() {

    }

    private fun sendUiInteractionEvent(uiAction: String) {
        val eventParams = JSONObject()
        try {
            eventParams.put("UIAction", uiAction)
            eventParams.put("UILocation", "NA")
            eventParams.put("UIName", "openAds")
            eventParams.put("UIType", "Popup")
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        mAnalytics?.logEvent(2L, "uiInteraction", eventParams, false, true)
    }

    /**
     * Records which show gates were closed at the moment of refusal, then logs the reason as a
     * gameAdLocation event.
     */
    private fun sendWillNotShowEvent(reason: String) {
        val params = JSONObject()
        params.put("noAdsPurchased", mNoAdsPurchased)
        params.put("timeoutPassed", mTimeOutPassed)
        params.put("popUpMgrDidntAllow", !popupMgrShouldShow())
        params.put("notConnected", !mConnected)
        params.put("enabled", mEnabled)
        mAnalytics?.logEvent(4L, "openAdsWillNotShow", params, false)
        sendGameAdLocation(reason, mStatus == CachingAdStatus.Cached)
    }

    private fun logAdImpression() {
        val params = JSONObject()
        try {
            params.put("adProvider", mAdNetwork ?: "admob-unknown")
            params.put("location", "NA")
            mAnalytics?.logEvent(1L, "OpenAds Ad Impression", params, false, true)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Reports a location string together with whether an ad is currently in the Cached state.
     */
    private fun forceSendGameAdLocationEvent(location: String) {
        sendGameAdLocation(location, mStatus == CachingAdStatus.Cached)
    }

    /**
     * The popupMgrDecision field holds either the popup manager's status or a reason such as
     * "timeout", "failed to load" or "first session".
     */
    private fun sendGameAdLocation(shouldShowStatus: String, cached: Boolean) {
        val params = JSONObject()
        try {
            params.put("adType", "APP_OPEN")
            params.put("location", "NA")
            params.put("popupMgrDecision", shouldShowStatus)
            params.put("cached", cached)
            mAnalytics?.logEvent(4L, "gameAdLocation", params, false, true)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Shows for a new session that is not the first, or for a resume that comes back from the
     * background when the popup manager allows it outside the first session. Both paths clear
     * mTimeOutPassed so this open can show an ad. Any other case logs a reason and closes the
     * flow, so a later load is not shown.
     */
    private fun tryToShow(sessionState: SessionState) {
        val isFirstSession = mSessionMgr.isFirstSession()
        val isNewSession = TTPSessionMgr.isNewSession(sessionState) && !isFirstSession
        val shouldShowAdAfterBackground = shouldShowAdAfterBackground(sessionState)
        Log.d(
            TAG,
            "tryToShow: isFirstSession - $isFirstSession, " +
                    "isNewSession - $isNewSession, " +
                    "appOpenBackFromBackground - ${appOpenBackFromBackground()}, " +
                    "shouldShowAdAfterBackground - $shouldShowAdAfterBackground"
        )
        if (isNewSession || shouldShowAdAfterBackground) {
            mTimeOutPassed = false
            if (!isShowingAd) {
                showAdIfAvailable()
            }
        }else{
            val reason = if(TTPSessionMgr.isNewSession(sessionState) && mSessionMgr.isFirstSession()){
                "first session"
            }else{
                "should not show after background"
            }
            forceSendGameAdLocationEvent(reason)
            closeAndNotify()
        }
    }

    private fun appOpenBackFromBackground() = mPopupMgr?.appOpenBackFromBackground() == true
    /**
     * Requires a RESUME state, the popup manager's approval of a return from the background, and a
     * session that is not the first; a missing popup manager gives false.
     */
    private fun shouldShowAdAfterBackground(sessionState: SessionState) = sessionState == SessionState.RESUME && appOpenBackFromBackground() && !mSessionMgr.isFirstSession()
}
