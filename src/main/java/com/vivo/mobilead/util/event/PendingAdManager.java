/*
 * Keeps ads whose app is not yet installed and launches them when a type-3 event arrives for their
 * ticket. registerAd copies the package, cache-size style, deep link, landing URL and load count
 * into a PendingAd stored under the ticket. It then adds a dispatcher listener for that ticket and
 * activates the broadcast receiver. On the first type-3 message the listener removes its
 * dispatcher entry and the stored record. It then opens the app or shows a view on the current
 * activity, according to the style.
 */
package com.vivo.mobilead.util.event;

import android.app.Activity;
import android.text.TextUtils;

import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.activity.ActivityStackManager;
import com.vivo.mobilead.unified.base.view.AdActionView;
import com.vivo.mobilead.unified.base.view.AdStatistics;
import com.vivo.mobilead.util.AdInfoUtils;
import com.vivo.mobilead.util.AdIntentLauncher;
import com.vivo.mobilead.manager.AdManager;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Desc: 待打开事件管理器
 **/

public class PendingAdManager {
    private static PendingAdManager instance = new PendingAdManager();
    /**
     * Static map from ticket to the copy taken at registration; entries leave only through the
     * listener's type-3 path or removeAd.
     */
    private static Map<String, PendingAd> pendingAds = new ConcurrentHashMap<>();

    private PendingAdManager() {

    }

    public static PendingAdManager getInstance() {
        return instance;
    }

    /**
     * 注册待激活广告
     */
    public void registerAd(AdInfo adInfo) {
        // The package name serves as the pending record's adId and is what gets launched.
        String adId = AdInfoUtils.getPackageName(adInfo);
        //判断广告模式配置
        int mode = getAdStyle(adInfo);
        //广告已安装或没有缓存模式则不构建待激活广告模型
        if (TextUtils.isEmpty(adId) || AdIntentLauncher.isPackageInstalled(AdManager.getInstance().getContext(), adId) || mode == 0) {
            // Registration is skipped for an empty package, an installed app or style 0, so
            // nothing is stored or listened for.
            return;
        }
        // The ticket must already be set, as AdIdHelper does, because it keys both this map and
        // the dispatcher listener.
        String key = adInfo.getTicket();
        PendingAd pendingAd = new PendingAd();
        pendingAd.adId = adId;
        pendingAd.adStyle = mode;
        pendingAd.deepLink = AdInfoUtils.getDeeplink(adInfo);
        pendingAd.landingUrl = adInfo.getLandingUrl();
        if (adInfo.getPlayConfig() != null) {
            // Without a play config, loadCount keeps PendingAd's field default.
            pendingAd.loadCount = adInfo.getPlayConfig().getLoadCount();
        }
        pendingAds.put(key, pendingAd);
        //注册事件监听器以保证回调处理
        EventDispatcher.getInstance().addListener(key, new ConnectionListener() {
            @Override
            public void onEvent(EventMessage message) {
                if (message != null) {
                    //仅处理type为3的事件
                    if (message.getType() == 3) {
                        String key = message.getKey();
                        // Both the listener and the record are removed before acting, so the
                        // launch happens at most once per registration even if the event repeats.
                        EventDispatcher.getInstance().removeListener(key);
                        PendingAd pendingAd = (PendingAd) getPendingAds().remove(key);
                        if (pendingAd != null) {
                            //根据跳转类型拉起
                            switch (pendingAd.adStyle) {
                                case 1:
                                    AdIntentLauncher.launchAppByPackage(pendingAd.adId);
                                    break;
                                case 2:
                                    // Styles 2 and 3 need a live current activity; without one the
                                    // event is still consumed and nothing is shown.
                                    Activity topActivity1 = ActivityStackManager.getInstance().getCurrentActivity();
                                    if (topActivity1 != null && !topActivity1.isFinishing()) {
                                        AdActionView adActionView = new AdActionView(topActivity1, pendingAd.deepLink, pendingAd.landingUrl, pendingAd.adId, pendingAd.loadCount);
                                        adActionView.show();
                                    }
                                    break;
                                case 3:
                                    Activity topActivity = ActivityStackManager.getInstance().getCurrentActivity();
                                    if (topActivity != null && !topActivity.isFinishing()) {
                                        AdStatistics adStatistics = new AdStatistics(topActivity, pendingAd.landingUrl, pendingAd.adId);
                                        adStatistics.show();
                                    }
                                    break;
                            }
                        }
                    }
                }
            }
        });
        //注册广播监听
        EventDispatcher.getInstance().activate(key);
    }

    /**
     * Returns the live static map as a raw Map, hence the cast to PendingAd in the listener.
     */
    public static Map getPendingAds() {
        return pendingAds;
    }

    public void removeAd(String key) {
        // The dispatcher ignores an empty key on its own, so only the map removal needs the guard
        // here.
        EventDispatcher.getInstance().removeListener(key);
        if (!TextUtils.isEmpty(key)) {
            pendingAds.remove(key);
        }
    }

    /**
     * 获取广告缓存模式
     *
     * @return 0：不缓存、1：直接打开应用、2：跳转广告行动页、3：跳转广告落地页
     */
    public int getAdStyle(AdInfo adInfo) {
        // The style is the config's cache-size value; adInfo must be non-null because
        // getPlayConfig is called on it directly.
        int adStyle = 0;
        AdConfig config = adInfo.getPlayConfig();
        if (config != null) {
            adStyle = config.getCacheSize();
        }
        return adStyle;
    }
}
