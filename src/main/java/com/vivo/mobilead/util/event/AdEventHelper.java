/*
 * Decides, per ad, whether to watch for dispatcher events and what to do when one arrives.
 * registerListener subscribes a listener to EventDispatcher under the ad's ticket. It does so only
 * when the config's delay-time mode is non-zero, the ad names a package and that package is not
 * yet installed. unregisterAd drops every listener for the ticket. Then, if the cache-size style
 * is non-zero and the package is still missing, it hands the ad to PendingAdManager so a later
 * event can still act on it. showPendingAd reacts to a type-3 message for the matching ticket by
 * opening the app, an action view or a landing view on the top activity.
 */
package com.vivo.mobilead.util.event;

import android.app.Activity;
import android.text.TextUtils;

import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.unified.base.view.AdActionView;
import com.vivo.mobilead.unified.base.view.AdStatistics;
import com.vivo.mobilead.activity.ActivityStackManager;
import com.vivo.mobilead.manager.AdManager;
import com.vivo.mobilead.util.AdInfoUtils;
import com.vivo.mobilead.util.AdIntentLauncher;

/**
 * Desc: 处理广告事件
 **/

public class AdEventHelper {

    /**
     * 注册广告附加事件监听
     *
     * @param listener 回调监听
     */
    public static void registerListener(AdInfo data, ConnectionListener listener) {
        if (data == null || listener == null) {
            return;
        }
        //未设置事件模式的情况下，不设置事件监听
        if (getAdMode(data) == 0) {
            // Also reached for an ad without a play config, since getAdMode reads 0 in that case.
            return;
        }
        //无包名的广告不做事件监听
        String appPkg = AdInfoUtils.getPackageName(data);
        if (TextUtils.isEmpty(appPkg)) {
            return;
        }
        //已安装应用的广告不做监听
        if (AdIntentLauncher.isPackageInstalled(AdManager.getInstance().getContext(), appPkg)) {
            return;
        }
        //重复注册监听不重新添加
        if (EventDispatcher.getInstance().hasListener(data.getTicket(), listener)) {
            return;
        }
        // The ticket is the dispatcher key, so all listeners for one ad share one list; the
        // hasListener check above keeps the same instance from being added twice.
        EventDispatcher.getInstance().addListener(data.getTicket(), listener);
    }

    /**
     * 注销广告事件监听
     *
     * @param data 待注销广告
     */
    public static void unregisterAd(AdInfo data) {
        if (data == null || TextUtils.isEmpty(data.getTicket())) {
            return;
        }
        // Removes the whole listener list for this ticket, not just one listener; if no keys
        // remain, the dispatcher may reset and drop its singleton.
        EventDispatcher.getInstance().removeListener(data.getTicket());
        //注销后补充待安装事件
        if (PendingAdManager.getInstance().getAdStyle(data) != 0) {
            // A pending registration needs a package name and an uninstalled app; registerAd
            // repeats these checks before storing anything.
            if (TextUtils.isEmpty(AdInfoUtils.getPackageName(data))) {
                return;
            }
            if (!AdIntentLauncher.isPackageInstalled(AdManager.getInstance().getContext(), AdInfoUtils.getPackageName(data))) {
                //注册待安装事件
                PendingAdManager.getInstance().registerAd(data);
            }
        }
    }

    /**
     * 注销广告活动回调
     *
     * @param listener 待注销监听
     */
    public static void removeCallback(ConnectionListener listener) {
        // Removes this one listener from every ticket's list, unlike unregisterAd, which removes
        // one ticket's whole list.
        EventDispatcher.getInstance().removeCallback(listener);
    }

    /**
     * 处理拉起事件
     */
    public static void showPendingAd(EventMessage message, AdInfo adInfo, Activity activity) {
        String msgKey = message == null ? null : message.getKey();
        String adInfoKey = adInfo == null ? null : adInfo.getTicket();
        // A message whose key differs from the ad's ticket belongs to another ad, so key "a" with
        // ticket "b" returns here; a message with no key passes this check.
        if (!TextUtils.isEmpty(msgKey) && !msgKey.equals(adInfoKey)) {
            return;
        }
        String appPkg = AdInfoUtils.getPackageName(adInfo);
        //广告包名不存在、展示上下文不存在时不拉起处理
        if (activity == null || activity.isFinishing() || TextUtils.isEmpty(appPkg)) {
            return;
        }
        //当前拉起行为只允许顶层页面拉起
        if (!ActivityStackManager.getInstance().isTopActivity(activity)) {
            return;
        }
        // The mode is the config's delay-time value: 1 launches the app by package, 2 shows
        // AdActionView with deep link, landing URL and load count, 3 shows AdStatistics with the
        // landing URL, and other values do nothing.
        int adStyle = AdEventHelper.getAdMode(adInfo);
        String deepLink = AdInfoUtils.getDeeplink(adInfo);
        String landingUrl = adInfo.getLandingUrl();
        //缺失配置时默认为5
        int loadCount = 5;
        // A configured value replaces the default of 5 even when it is 0 or negative.
        if (adInfo != null && adInfo.getPlayConfig() != null) {
            loadCount = adInfo.getPlayConfig().getLoadCount();
        }
        if (message != null) {
            // Only message type 3 triggers an action; types 1 and 2 pass through with no effect
            // here.
            switch (message.getType()) {
                case 3:
                    switch (adStyle) {
                        case 1:
                            //自动打开
                            AdIntentLauncher.launchAppByPackage(appPkg);
                            break;
                        case 2:
                            //行动页
                            AdActionView adActionView = new AdActionView(activity, deepLink, landingUrl, appPkg, loadCount);
                            adActionView.show();
                            break;
                        case 3:
                            //跳转落地页
                            AdStatistics adStatistics = new AdStatistics(activity, landingUrl, appPkg);
                            adStatistics.show();
                            break;
                    }
                    break;
            }
        }
    }

    /**
     * 获取广告附加事件模式
     */
    public static int getAdMode(AdInfo adInfo) {
        // Returns the play config's delay-time value, or 0 without a play config; adInfo must be
        // non-null because getPlayConfig is called on it directly.
        int mode = 0;
        AdConfig config = adInfo.getPlayConfig();
        if (config == null) {
            return mode;
        }
        else {
            mode = config.getDelayTime();
        }
        return mode;
    }
}
