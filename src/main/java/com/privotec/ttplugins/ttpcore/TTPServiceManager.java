/*
 * Creates every service once, during construction, and stores each under the type callers ask for,
 * so services find each other through one ServiceMap. The order of the puts matters, because a
 * service given the map can look up only what was put before it. The configuration goes whole to
 * TTPConfiguration and as named sections to the plug-ins, and the events file handler starts last,
 * once the map is full.
 */
package com.privotec.ttplugins.ttpcore;

import android.app.Activity;
import android.util.Log;

import com.privotec.ttplugins.adproviders.TTPAdProviderImpl;
import com.privotec.ttplugins.tt_plugins_facebook.TTPFacebookImpl;
import com.privotec.ttplugins.tt_plugins_openads.TTPOpenAdsImpl;
import com.privotec.ttplugins.tt_plugins_rewardedinterstitials.TTPRewardedInterstitialsImpl;
import com.privotec.ttplugins.ttpcore.common.TTPAppInfo;
import com.privotec.ttplugins.ttpcore.common.TTPConfiguration;
import com.privotec.ttplugins.ttpcore.common.TTPEventsFileHandler;
import com.privotec.ttplugins.ttpcore.common.TTPLocalStorage;
import com.privotec.ttplugins.ttpcore.interfaces.Facebook;
import com.privotec.ttplugins.ttpcore.interfaces.OpenAds;
import com.privotec.ttplugins.ttpcore.interfaces.PopupMgr;
import com.privotec.ttplugins.ttpcore.interfaces.PrivacySettings;
import com.privotec.ttplugins.ttpcore.interfaces.RevenueTracker;
import com.privotec.ttplugins.ttpcore.interfaces.RewardedInterstitials;
import com.privotec.ttplugins.ttpcore.interfaces.adproviders.TTPAdProvider;
import com.privotec.ttplugins.ttpcore.interfaces.adproviders.TTPAdsManager;
import com.privotec.ttplugins.ttpcore.interfaces.internal.TTPSetupListener;
import com.privotec.ttplugins.ttpcore.interfaces.internal.TTPUnityMessenger;
import com.privotec.ttplugins.ttpcore.revenueTracker.TTPRevenueTracker;
import com.privotec.ttplugins.ttprivacysettings.TTPPrivacySettings;
import com.unity3d.player.UnityPlayerActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Builds the plug-ins' services for the host activity, in the order they look each other up, and
 * hands them out by type. The game engine starts it once, with the configuration and the
 * mediation's ads manager.
 */
public class TTPServiceManager {
    private static final String TAG = "TTPServiceManager";
    private static final String TTP_VERSION = "4.7.0.650.1";
    /** The engine object that the plug-ins' messages go to. */
    private static final String UNITY_GAME_OBJECT = "TTPGameObject";

    /** The services by the type they are asked for; a missing one is null. */
    public static class ServiceMap {
        /**
         * Holds one service per key type.
         */
        private final Map<Class<?>, Object> mServices = new HashMap<>();

        /**
         * The key must be the exact type used in the put: PopupMgr.class finds the popup manager,
         * but TTPPopupMgr.class gives null, since cast passes a null through.
         */
        public <T> T getService(Class<T> type) {
            return type.cast(mServices.get(type));
        }

        <T> void putService(Class<T> type, T service) {
            // A later put under the same type replaces the earlier service; only classes in this
            // package can add.
            mServices.put(type, service);
        }
    }

    private final ServiceMap mServiceMap = new ServiceMap();
    private final List<TTPSetupListener> mSetupListeners = new ArrayList<>();

    public TTPServiceManager(Activity activity, JSONObject configuration, TTPAdsManager adsManager) {
        Log.d(TAG, "start");
        // optJSONObject gives null for a missing section or one that is not an object, and that
        // null is passed on as it is.
        JSONObject global = configuration.optJSONObject("global");
        TTPLocalStorage localStorage = new TTPLocalStorage(activity);
        mServiceMap.putService(TTPServiceManager.class, this);
        mServiceMap.putService(TTPAppInfo.class, new TTPAppInfo(activity));
        mServiceMap.putService(TTPConfiguration.class, new TTPConfiguration(configuration));
        mServiceMap.putService(TTPLocalStorage.class, localStorage);
        // Building the session manager raises the stored session count, so every construction of
        // this manager starts a new session.
        mServiceMap.putService(TTPSessionMgr.class, new TTPSessionMgr(localStorage));
        // Built before the popup manager, which registers itself with it.
        TTPAppLifeCycleMgr appLifeCycleMgr = new TTPAppLifeCycleMgr(activity);
        mServiceMap.putService(TTPAppLifeCycleMgr.class, appLifeCycleMgr);
        mServiceMap.putService(PopupMgr.class, new TTPPopupMgr(appLifeCycleMgr));
        // Only a game-engine activity gets a messenger; for any other activity, looking it up
        // gives null.
        if (activity instanceof UnityPlayerActivity) {
            mServiceMap.putService(TTPUnityMessenger.class, new TTPUnityMessengerImpl(UNITY_GAME_OBJECT));
        }
        // From here on each service gets the map itself. Moving a put below a constructor that
        // reads it breaks that constructor, as AdmobInterstitialsProvider's would without
        // TTPAppInfo.
        mServiceMap.putService(TTPAdsManager.class, adsManager);
        mServiceMap.putService(RevenueTracker.class, new TTPRevenueTracker(mServiceMap));
        mServiceMap.putService(PrivacySettings.class, new TTPPrivacySettings(mServiceMap));
        mServiceMap.putService(TTPAdProvider.class, new TTPAdProviderImpl(mServiceMap, global));
        mServiceMap.putService(OpenAds.class, new TTPOpenAdsImpl(mServiceMap, configuration.optJSONObject("openads")));
        mServiceMap.putService(RewardedInterstitials.class,
                new TTPRewardedInterstitialsImpl(mServiceMap, configuration.optJSONObject("rewardedInterstitials")));
        mServiceMap.putService(Facebook.class, new TTPFacebookImpl(mServiceMap, configuration.optJSONObject("facebook")));
        // Started only after every service is in the map.
        TTPEventsFileHandler.getInstance().init(mServiceMap);
        for (TTPSetupListener listener : mSetupListeners) {
            listener.onSetupComplete(mServiceMap);
        }
    }

    public static String getTTPVersion() {
        return TTP_VERSION;
    }

    public ServiceMap getServiceMap() {
        return mServiceMap;
    }

    public void addSetupListener(TTPSetupListener listener) {
        mSetupListeners.add(listener);
    }
}
