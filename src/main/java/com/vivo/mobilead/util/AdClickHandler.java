/*
 * Routes an ad click to one action: launching an installed app, opening a back-url landing or deep
 * link, opening a scheme URL or landing page, or queuing an app download. Each path returns an
 * integer code that says which one ran. handleAdClickWithCallback is the main entry. It clears the
 * result on ClickInfo, then picks a handler by the play config's auto-play flag, then
 * needsRedirect, then the ad's material type. Most handlers try a preferred action, report success
 * or failure through AdReportHelper2, and on failure fall back to
 * AdIntentLauncher.dispatchAdByType or a deeper handler. Download paths do their cache checks on a
 * ThreadHelper background task and return 5 at once, while ClickInfo carries the token, scene
 * type, position and default values every step reads.
 */
package com.vivo.mobilead.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.AdTag;
import com.vivo.ad.model.AppInfo;
import com.vivo.ad.model.LabelUrl;
import com.vivo.ad.model.AdConfig;
import com.vivo.ic.SystemUtils;
import com.vivo.mobilead.manager.AdManager2;
import com.vivo.mobilead.manager.AppLaunchManager;
import com.vivo.mobilead.model.ClickInfo;
import com.vivo.mobilead.cache.FileCacheManager;
import com.vivo.mobilead.download.AdCacheManager;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.util.thread.ThreadHelper;

import app.decode.StringDecoderB;
import app.decode.StringDecryptor;

/**
 * All members are static and the class keeps no fields, so every call depends only on its
 * arguments and on the cache and launch singletons it queries.
 */
public class AdClickHandler {

    /**
     * Tries the installed app first, using the package from getTypeName, then the back-url landing
     * when image info has type 1, and retries through dispatchAdByType only when an advertiser is
     * set. Results are 1 for an app launch, 3 for a successful landing, 0 after the dispatch
     * fallback and -1 when no path applies.
     */
    public static int openWithFallback(Context context, AdInfo adInfo, ClickInfo clickInfo) {
        AppInfo downloadInfo = adInfo.getDownloadInfo();
        AdTag imageInfo = adInfo.getImageInfo();
        // Starts at 1 because the installed-app branch sets nothing and must still return 1.
        int result = 1;
        if (downloadInfo != null && AdIntentLauncher.isPackageInstalled(context, downloadInfo.getTypeName())) {
            AdIntentLauncher.launchAppWithCallback(context, downloadInfo.getTypeName(), adInfo, clickInfo.token, String.valueOf(clickInfo.position), String.valueOf(clickInfo.sceneType));
        } else if (imageInfo != null && imageInfo.getType() == 1) {
            ActionResult actionResult = AdIntentLauncher.openBackUrlLanding(context, adInfo, null, clickInfo.sceneType);
            if (actionResult != null && actionResult.success) {
                // Reports category 2 with status 1 on success, while the failure branch sends
                // status 2 with the launcher's message.
                AdReportHelper2.sendAdReport(adInfo, 2, 1, "", clickInfo.token);
                result = 3;
            } else {
                AdReportHelper2.sendAdReport(adInfo, 2, 2, actionResult.message, clickInfo.token);
                result = -1;
            }
        } else {
            result = -1;
        }
        // Only a -1 from the landing failure or the no-option branch reaches the retry. For
        // example, a failed landing with a non-empty advertiser ends at 0, and with an empty
        // advertiser it stays -1.
        if (result == -1 && !TextUtils.isEmpty(adInfo.getAdvertiser())) {
            // mapActionTypeCode converts the click's action type before dispatch: 1 becomes 1, 3
            // becomes 2, 4 becomes 3, and any other value becomes -1.
            AdIntentLauncher.dispatchAdByType(context, adInfo, false, null, clickInfo.token, mapActionTypeCode(clickInfo.actionType), clickInfo.sceneType, clickInfo.position);
            result = 0;
        }
        return result;
    }

    /**
     * Same as handleAdClickWithCallback with no callback, so the onClickStart and shouldIntercept
     * hooks never fire and those paths go straight to dispatchAdByType.
     */
    public static int handleAdClick(Context context, AdInfo adInfo, ClickInfo clickInfo) {
        return handleAdClickWithCallback(context, adInfo, clickInfo, null);
    }

    /**
     * Opens the ad URL with the click's back-url info. Success reports category 3 status 1 and
     * returns 1. Failure reports status 2 and dispatches by type, and it is the one fallback here
     * that passes clickInfo.redirectFlag instead of false.
     */
    private static int openDownloadPage(Context context, AdInfo adInfo, ClickInfo clickInfo) {
        ActionResult actionResult = AdIntentLauncher.openAdUrlResult(context, adInfo, clickInfo.backUrlInfo, clickInfo.sceneType);
        if (actionResult.success) {
            AdReportHelper2.sendAdReport(adInfo, 3, 1, "", clickInfo.token);
            return 1;
        }
        AdReportHelper2.sendAdReport(adInfo, 3, 2, actionResult.message, clickInfo.token);
        AdIntentLauncher.dispatchAdByType(context, adInfo, clickInfo.redirectFlag, clickInfo.backUrlInfo, clickInfo.token, mapActionTypeCode(clickInfo.actionType), clickInfo.sceneType, clickInfo.position);
        return 0;
    }

    /**
     * Tries the back-url landing when image info has type 1 and returns 1 if it opens. Otherwise,
     * including when the landing fails, it returns whatever handleActionType gives: 1 if the
     * banner URL opens, else clickInfo.defaultResult.
     */
    private static int openAppOrMarket(Context context, AdInfo adInfo, ClickInfo clickInfo) {
        AdTag imageInfo = adInfo.getImageInfo();
        // Every path that reaches the return assigns this variable again, so the initial default
        // only matters if that changes.
        int fallbackResult = clickInfo.defaultResult;
        if (imageInfo != null && 1 == imageInfo.getType()) {
            ActionResult actionResult = AdIntentLauncher.openBackUrlLanding(context, adInfo, clickInfo.backUrlInfo, clickInfo.sceneType);
            if (actionResult.success) {
                AdReportHelper2.reportDeepLinkResult(adInfo, 0, 0, "", clickInfo.token, clickInfo.actionType, clickInfo.extra, clickInfo.traceId);
                return 1;
            }
            // The failure report carries status 1 plus the launcher's own code and message, which
            // lets the report tell landing errors apart.
            AdReportHelper2.reportDeepLinkResult(adInfo, 1, actionResult.code, actionResult.message, clickInfo.token, clickInfo.actionType, clickInfo.extra, clickInfo.traceId);
            fallbackResult = handleActionType(context, adInfo, clickInfo.actionType, clickInfo.extra, clickInfo.token, clickInfo.traceId, clickInfo.defaultResult, clickInfo.sceneType);
        } else {
            fallbackResult = handleActionType(context, adInfo, clickInfo.actionType, clickInfo.extra, clickInfo.token, clickInfo.traceId, clickInfo.defaultResult, clickInfo.sceneType);
        }
        return fallbackResult;
    }

    /**
     * Returns 1 only when the back-url landing opens. A failed landing or an ad without a type-1
     * image dispatches by type with redirect forced off and returns 0.
     */
    private static int handleDirectDownload(Context context, AdInfo adInfo, ClickInfo clickInfo) {
        AdTag imageInfo = adInfo.getImageInfo();
        int result = 0;
        if (imageInfo != null && 1 == imageInfo.getType()) {
            ActionResult actionResult = AdIntentLauncher.openBackUrlLanding(context, adInfo, clickInfo.backUrlInfo, clickInfo.sceneType);
            if (actionResult.success) {
                AdReportHelper2.reportDeepLinkResult(adInfo, 0, 0, "", clickInfo.token, clickInfo.actionType, clickInfo.extra, clickInfo.traceId);
                result = 1;
            } else {
                AdReportHelper2.reportDeepLinkResult(adInfo, 1, actionResult.code, actionResult.message, clickInfo.token, clickInfo.actionType, clickInfo.extra, clickInfo.traceId);
                AdIntentLauncher.dispatchAdByType(context, adInfo, false, clickInfo.backUrlInfo, clickInfo.token, mapActionTypeCode(clickInfo.actionType), clickInfo.sceneType, clickInfo.position);
            }
        } else {
            AdIntentLauncher.dispatchAdByType(context, adInfo, false, clickInfo.backUrlInfo, clickInfo.token, mapActionTypeCode(clickInfo.actionType), clickInfo.sceneType, clickInfo.position);
        }
        return result;
    }

    /**
     * Launches through AppLaunchManager using the app info's label. It gathers a failure code: 1
     * when the slot is disabled, 3 when the manager is unavailable, 2 when the label is empty, 4
     * when launch returns false. With no app info the code stays 0, so nothing is reported or
     * dispatched and 0 is returned.
     */
    private static int handleLaunchApp(Context context, AdInfo adInfo, ClickInfo clickInfo) {
        LabelUrl appInfo = adInfo.getAppInfo();
        // 0 means no launch was attempted; any non-zero value is sent as the failure code to
        // reportLaunchResult and triggers the dispatch fallback.
        int backUrlCode = 0;
        String backUrlMsg = "";
        if (appInfo != null) {
            AppLaunchManager launchManager = AppLaunchManager.getInstance(context);
            if (launchManager.isSlotEnabled(adInfo.getSlotId())) {
                if (!launchManager.isAvailable()) {
                    backUrlMsg = StringDecryptor.decrypt2(new byte[]{}, 120);
                    backUrlCode = 3;
                } else if (TextUtils.isEmpty(appInfo.label)) {
                    backUrlMsg = StringDecryptor.decrypt2(new byte[]{}, 142);
                    backUrlCode = 2;
                } else {
                    // Set before trying, so a launch that returns false is reported with code 4.
                    backUrlCode = 4;
                    try {
                        // On Android 10 the host package's launcher activity is brought up first
                        if (Build.VERSION.SDK_INT == 29) {
                            // Starts a new intent that copies only the component of the package's
                            // launch intent. A package with no launch intent makes getComponent
                            // throw, which the catch below absorbs.
                            Intent intent = context.getPackageManager().getLaunchIntentForPackage(StringDecryptor.decrypt2(new byte[]{}, 62));
                            Intent intent2 = new Intent(StringDecoderB.decrypt2(new byte[]{}, 55));
                            intent2.addCategory(StringDecoderB.decrypt2(new byte[]{}, 97));
                            // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK, which startActivity
                            // needs when the context is not an Activity.
                            intent2.addFlags(268435456);
                            intent2.setComponent(intent.getComponent());
                            context.startActivity(intent2);
                        }
                    } catch (Exception e) {
                        // A failure here is only logged; the AppLaunchManager launch below still
                        // runs.
                        String exceptionMessage = e.getMessage();
                        LogUtil.logWarn(StringDecryptor.decrypt2(new byte[]{}, 67), exceptionMessage);
                    }
                    // Success returns 1 at once and skips the failure report and dispatch at the
                    // end.
                    if (launchManager.launch(appInfo)) {
                        AdReportHelper2.reportLaunchResult(adInfo, 0, 0, "", clickInfo.token, clickInfo.actionType, clickInfo.extra, clickInfo.traceId);
                        return 1;
                    }
                    backUrlMsg = StringDecoderB.decrypt2(new byte[]{}, 235);
                }
            } else {
                backUrlCode = 1;
                backUrlMsg = StringDecoderB.decrypt2(new byte[]{}, 190);
            }
        }
        if (backUrlCode != 0) {
            AdReportHelper2.reportLaunchResult(adInfo, 1, backUrlCode, backUrlMsg, clickInfo.token, clickInfo.actionType, clickInfo.extra, clickInfo.traceId);
            AdIntentLauncher.dispatchAdByType(context, adInfo, false, clickInfo.backUrlInfo, clickInfo.token, mapActionTypeCode(clickInfo.actionType), clickInfo.sceneType, clickInfo.position);
        }
        return 0;
    }

    /**
     * Delegates to handleDownloadWithCallback with no callback, so a deep-link-less download falls
     * back to dispatchAdByType.
     */
    public static int handleClickDefault(Context context, AdInfo adInfo, ClickInfo clickInfo) {
        return handleDownloadWithCallback(context, adInfo, clickInfo, null);
    }

    /**
     * If the package is installed and app info exists, it launches the app, reports a show and
     * returns 1. If not installed, material types 5, 6 and 12 with a play config may dispatch or
     * be intercepted (0); every other case opens the ad landing and returns 2.
     */
    private static int handleInstalledApp(Context context, AdInfo adInfo, ClickInfo clickInfo,
            ClickCallback callback) {
        int materialType = adInfo.getMaterialType();
        int fallbackResult = clickInfo.defaultResult;
        AppInfo appInfo = adInfo.getDownloadInfo();
        boolean isInstalled = AdIntentLauncher.isPackageInstalled(context, appInfo == null ? "" : appInfo.getUrl());
        if (isInstalled) {
            if (appInfo != null) {
                AdIntentLauncher.launchAppWithCallback(context, appInfo.getUrl(), adInfo, clickInfo.token, String.valueOf(clickInfo.position), String.valueOf(clickInfo.sceneType));
                String reportSceneType = String.valueOf(clickInfo.sceneType);
                AdReportUtils.reportAdShow(adInfo, StringDecryptor.decrypt2(new byte[]{}, 250), reportSceneType);
                fallbackResult = 1;
            }
        } else {
            // Material types 5, 6 and 12 are the only ones the click-type gate below can turn away
            // from the landing page.
            boolean isRedirectMaterial = materialType == 5 || materialType == 6 || materialType == 12;
            AdConfig playConfig = adInfo.getPlayConfig();
            if (isRedirectMaterial && playConfig != null) {
                int windowHeight = playConfig.getWindowHeight();
                // The landing is skipped only when AdIntentLauncher.isBitSet(windowHeight,
                // clickType) is false and the click type is not 10, 11 or 5. For example, click
                // type 3 with that bit clear goes to dispatch, while click type 5 always opens the
                // landing.
                if (!AdIntentLauncher.isBitSet(windowHeight, clickInfo.clickType) && clickInfo.clickType != 10 && clickInfo.clickType != 11 && clickInfo.clickType != 5) {
                    // A callback whose shouldIntercept returns true takes over the click: nothing
                    // is dispatched and 0 is returned.
                    if (callback != null && callback.shouldIntercept(adInfo)) {
                        return 0;
                    }
                    // Uses clickInfo.fallbackType as the dispatch type rather than the mapped
                    // action type the material-type handlers pass.
                    AdIntentLauncher.dispatchAdByType(context, adInfo, false, clickInfo.backUrlInfo, clickInfo.token, clickInfo.fallbackType, clickInfo.sceneType, clickInfo.position);
                    return 0;
                }
                AdIntentLauncher.openAdLanding(context, adInfo, clickInfo);
                fallbackResult = 2;
            } else {
                AdIntentLauncher.openAdLanding(context, adInfo, clickInfo);
                fallbackResult = 2;
            }
        }
        return fallbackResult;
    }

    public static int handleAdClickWithCallback(Context context, AdInfo adInfo, ClickInfo clickInfo, ClickCallback callback) {
        String debugMessage = StringDecoderB.decrypt2(new byte[]{}, 242) + clickInfo.forceDirect;
        LogUtil.logInfo(StringDecoderB.decrypt2(new byte[]{}, 78), debugMessage);
        int resultCode = -1;
        // Clears the result on clickInfo before routing. handleLaunchAppOrPage later sets it to 1
        // when it hands over to handleOpenIntent, and mapActionType clears it again.
        clickInfo.setResult(-1);
        if (adInfo == null) {
            return resultCode;
        }
        AdConfig playConfig = adInfo.getPlayConfig();
        // The auto-play flag wins over both the redirect check and the material type.
        if (playConfig != null && playConfig.isAutoPlayFlag()) {
            resultCode = handleLaunchAppOrPage(context, adInfo, clickInfo, callback);
        } else {
            boolean shouldRedirect = needsRedirect(context, adInfo, clickInfo.redirectFlag);
            // A redirect opens the ad intent directly and returns 0 without reporting anything
            // here.
            if (shouldRedirect) {
                AdIntentLauncher.openAdIntent(context, adInfo, clickInfo.token);
                resultCode = 0;
            } else {
                int materialType = adInfo.getMaterialType();
                // Material types map as follows: 1 goes to direct download; 2, 5, 6 and 12 go to
                // the device-check handler; 8, 9, 10 and 11 each have their own handler. Any other
                // type takes no action and returns -1.
                switch (materialType) {
                    case 1:
                        resultCode = handleDirectDownload(context, adInfo, clickInfo);
                        break;
                    case 2:
                    case 5:
                    case 6:
                    case 12:
                        resultCode = handleVivoPhoneClick(context, adInfo, clickInfo, callback);
                        break;
                    case 8:
                        resultCode = openAppOrMarket(context, adInfo, clickInfo);
                        break;
                    case 9:
                        resultCode = openWithFallback(context, adInfo, clickInfo);
                        break;
                    case 10:
                        resultCode = openDownloadPage(context, adInfo, clickInfo);
                        break;
                    case 11:
                        resultCode = handleLaunchApp(context, adInfo, clickInfo);
                        break;
                    default:
                        return resultCode;
                }
            }
        }
        return resultCode;
    }

    /**
     * With no deep link URL from getTitle2, only material type 2 acts: it calls onClickStart or
     * dispatches, then returns 0, and other types return defaultResult. With a URL and isInstall
     * true it opens the URL (4 or -1). Otherwise it queues background download work and returns 5.
     */
    public static int handleDeepLink(Context context, final AdInfo adInfo, final ClickInfo clickInfo, ClickCallback callback) {
        int resultCode = clickInfo.defaultResult;
        if (adInfo == null || adInfo.getDownloadInfo() == null) {
            return resultCode;
        }
        final AppInfo appInfo = adInfo.getDownloadInfo();
        final String deepLinkUrl = appInfo.getTitle2();
        final String packageName = appInfo.getUrl();
        if (TextUtils.isEmpty(deepLinkUrl)) {
            int materialType = adInfo.getMaterialType();
            if (materialType == 2) {
                if (callback != null) {
                    callback.onClickStart(adInfo);
                } else {
                    AdIntentLauncher.dispatchAdByType(context, adInfo, false, clickInfo.backUrlInfo, clickInfo.token, clickInfo.fallbackType, clickInfo.sceneType, clickInfo.position);
                }
                resultCode = 0;
            }
        } else {
            if (appInfo.isInstall()) {
                resultCode = openUrlIntent(context, adInfo, deepLinkUrl);
            } else {
                // The task runs after this method has already returned 5, so its outcome never
                // reaches the caller. That is why the values it reads are copied into final locals
                // first.
                ThreadHelper.execute(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        // Checks the file cache for this package at the app info's timestamp,
                        // using the context held by AdManager2 rather than the caller's context.
                        boolean isFileCached = FileCacheManager.getInstance().checkFile(
                                AdManager2.getInstance().getContext(), packageName, appInfo.getTimestamp());
                        // Click types 9, 2, 4 and 14 always go ahead. Any other click type goes
                        // ahead only when the package is in AdCacheManager or the file cache.
                        boolean isDirectClick = clickInfo.clickType == 9 ||
                                clickInfo.clickType == 2 ||
                                clickInfo.clickType == 4 ||
                                clickInfo.clickType == 14;
                        boolean shouldProcess = isDirectClick ||
                                AdCacheManager.getInstance().isCached(packageName) || isFileCached;
                        if (shouldProcess) {
                            // A cached file that putFile also accepts is served from cache.
                            // Otherwise a new download task is added, unless one is already
                            // running for this package.
                            if (isFileCached && FileCacheManager.getInstance().putFile(
                                    AdManager2.getInstance().getContext(), packageName, appInfo.getTimestamp())) {
                                AdCacheManager.getInstance().cacheAd(adInfo);
                            } else if (!AdCacheManager.getInstance().isDownloading(packageName)) {
                                AdCacheManager.getInstance().addDownloadTask(adInfo, clickInfo.clickType, 0);
                            } else {
                                // With a download already running, a non-direct click with
                                // non-zero sort order restarts through startDownloadTaskAsync.
                                // Material 2 uses auto-play only when sort order is 1; materials
                                // 5, 6 and 12 pass false; other materials do nothing. Direct
                                // clicks or sort order 0 add a task and report open state 0.
                                int sortOrder = adInfo.getSortOrder();
                                if (!isDirectClick && sortOrder != 0) {
                                    int materialType = adInfo.getMaterialType();
                                    if (materialType == 2) {
                                        boolean isAutoPlay = sortOrder == 1;
                                        startDownloadTaskAsync(context, adInfo, appInfo, isAutoPlay, clickInfo.clickType);
                                    } else if (materialType == 5 || materialType == 6 || materialType == 12) {
                                        startDownloadTaskAsync(context, adInfo, appInfo, false, clickInfo.clickType);
                                    }
                                } else {
                                    AdCacheManager.getInstance().addDownloadTask(adInfo, clickInfo.clickType, 0);
                                    AdReportHelper2.reportOpenState(adInfo, 0, "");
                                }
                            }
                        }
                    }
                });
                resultCode = 5;
            }
        }
        return resultCode;
    }

    /**
     * Tries the back-url landing when image info has type 1 and returns 1 if it opens. On failure,
     * or with no type-1 image, it marks clickInfo's result as 1 and returns whatever
     * handleOpenIntent gives.
     */
    private static int handleLaunchAppOrPage(Context context, AdInfo adInfo, ClickInfo clickInfo,
            ClickCallback callback) {
        AdTag imageInfo = adInfo.getImageInfo();
        int resultCode;
        if (imageInfo != null && 1 == imageInfo.getType()) {
            ActionResult actionResult = AdIntentLauncher.openBackUrlLanding(context, adInfo, clickInfo.backUrlInfo, clickInfo.sceneType);
            if (actionResult.success) {
                resultCode = 1;
                AdReportHelper2.reportDeepLinkResult(adInfo, 0, 0, "", clickInfo.token, clickInfo.actionType, clickInfo.extra, clickInfo.traceId);
            } else {
                // Set before the hand-over so handlers further down see the result as 1, not the
                // -1 set at the entry point.
                clickInfo.setResult(1);
                AdReportHelper2.reportDeepLinkResult(adInfo, 1, actionResult.code, actionResult.message, clickInfo.token, clickInfo.actionType, clickInfo.extra, clickInfo.traceId);
                resultCode = handleOpenIntent(context, adInfo, clickInfo, callback);
            }
        } else {
            clickInfo.setResult(1);
            resultCode = handleOpenIntent(context, adInfo, clickInfo, callback);
        }
        return resultCode;
    }

    /**
     * If the package is installed it launches the app and returns 1. Enabled apps, and every
     * device below API 24, try the scheme URL: 1 on success, else dispatch and 0. The rest go to
     * handleDownloadAction.
     */
    public static int handleDownloadWithCallback(Context context, AdInfo adInfo, ClickInfo clickInfo,
            ClickCallback callback) {
        if (adInfo == null || adInfo.getDownloadInfo() == null) {
            return clickInfo.defaultResult;
        }
        int resultCode = clickInfo.defaultResult;
        AppInfo appInfo = adInfo.getDownloadInfo();
        String packageName = appInfo.getUrl();
        boolean isInstalled = AdIntentLauncher.isPackageInstalled(context, packageName);
        if (isInstalled) {
            AdIntentLauncher.launchAppWithCallback(context, packageName, adInfo, clickInfo.token, String.valueOf(clickInfo.position), String.valueOf(clickInfo.sceneType));
            resultCode = 1;
        } else if (appInfo.isEnabled() || Build.VERSION.SDK_INT < 24) {
            boolean openSuccess = AdIntentLauncher.openSchemeUrl(context, adInfo, packageName, clickInfo.token);
            if (!openSuccess) {
                AdIntentLauncher.dispatchAdByType(context, adInfo, false, clickInfo.backUrlInfo, clickInfo.token, clickInfo.fallbackType, clickInfo.sceneType, clickInfo.position);
                resultCode = 0;
            } else {
                resultCode = 1;
            }
        } else {
            resultCode = handleDownloadAction(context, adInfo, clickInfo, callback);
        }
        return resultCode;
    }

    /**
     * Launches an installed package and returns 1. Otherwise material types 5, 6 and 12 with an
     * advertiser and no forceDirect dispatch and return 0. Enabled apps try the scheme URL, and
     * everything else goes to handleDeepLink.
     */
    public static int handleOpenIntent(Context context, AdInfo adInfo, ClickInfo clickInfo,
            ClickCallback callback) {
        if (adInfo == null || adInfo.getDownloadInfo() == null) {
            return clickInfo.defaultResult;
        }
        int resultCode = clickInfo.defaultResult;
        AppInfo appInfo = adInfo.getDownloadInfo();
        String packageName = appInfo.getUrl();
        boolean isInstalled = AdIntentLauncher.isPackageInstalled(context, packageName);
        if (isInstalled) {
            resultCode = 1;
            AdIntentLauncher.launchAppWithCallback(context, packageName, adInfo, clickInfo.token, String.valueOf(clickInfo.position), String.valueOf(clickInfo.sceneType));
        } else {
            int materialType = adInfo.getMaterialType();
            String advertiser = adInfo.getAdvertiser();
            boolean isRedirectMaterial = materialType == 5 || materialType == 6 || materialType == 12;
            if (isRedirectMaterial && !TextUtils.isEmpty(advertiser) && !clickInfo.forceDirect) {
                AdIntentLauncher.dispatchAdByType(context, adInfo, false, clickInfo.backUrlInfo, clickInfo.token, clickInfo.fallbackType, clickInfo.sceneType, clickInfo.position);
                resultCode = 0;
            } else if (appInfo.isEnabled()) {
                boolean openSuccess = AdIntentLauncher.openSchemeUrl(context, adInfo, packageName, clickInfo.token);
                // A failed scheme open keeps defaultResult; unlike handleDownloadWithCallback
                // there is no dispatch fallback here.
                resultCode = openSuccess ? 1 : resultCode;
            } else {
                resultCode = handleDeepLink(context, adInfo, clickInfo, callback);
            }
        }
        return resultCode;
    }

    /**
     * On devices where the SystemUtils device check passes, it tries the type-1 back-url landing
     * and then handleInstalledApp. Other devices go through handleLaunchAppOrPage, which ends in
     * handleOpenIntent instead.
     */
    private static int handleVivoPhoneClick(Context context, AdInfo adInfo, ClickInfo clickInfo,
            ClickCallback callback) {
        AdTag imageInfo = adInfo.getImageInfo();
        int resultCode;
        if (SystemUtils.isVivoPhone()) {
            resultCode = clickInfo.defaultResult;
            if (imageInfo != null && 1 == imageInfo.getType()) {
                ActionResult actionResult = AdIntentLauncher.openBackUrlLanding(context, adInfo, clickInfo.backUrlInfo, clickInfo.sceneType);
                if (actionResult.success) {
                    resultCode = 1;
                    AdReportHelper2.reportDeepLinkResult(adInfo, 0, 0, "", clickInfo.token, clickInfo.actionType, clickInfo.extra, clickInfo.traceId);
                } else {
                    AdReportHelper2.reportDeepLinkResult(adInfo, 1, actionResult.code, actionResult.message, clickInfo.token, clickInfo.actionType, clickInfo.extra, clickInfo.traceId);
                    resultCode = handleInstalledApp(context, adInfo, clickInfo, callback);
                }
            } else {
                resultCode = handleInstalledApp(context, adInfo, clickInfo, callback);
            }
        } else {
            resultCode = handleLaunchAppOrPage(context, adInfo, clickInfo, callback);
        }
        return resultCode;
    }

    /**
     * Works like handleOpenIntent without the advertiser dispatch. A scheme URL that fails to open
     * falls through to handleDeepLink, with no callback.
     */
    public static int handleAppInstalledCheck(Context context, AdInfo adInfo, ClickInfo clickInfo) {
        if (adInfo == null || adInfo.getDownloadInfo() == null) {
            return clickInfo.defaultResult;
        }
        int resultCode = clickInfo.defaultResult;
        AppInfo appInfo = adInfo.getDownloadInfo();
        String packageName = appInfo.getUrl();
        boolean isInstalled = AdIntentLauncher.isPackageInstalled(context, packageName);
        if (isInstalled) {
            AdIntentLauncher.launchAppWithCallback(context, packageName, adInfo, clickInfo.token, String.valueOf(clickInfo.position), String.valueOf(clickInfo.sceneType));
            resultCode = 1;
        } else if (appInfo.isEnabled()) {
            boolean openSuccess = AdIntentLauncher.openSchemeUrl(context, adInfo, packageName, clickInfo.token);
            resultCode = openSuccess ? 1 : handleDeepLink(context, adInfo, clickInfo, null);
        } else {
            resultCode = handleDeepLink(context, adInfo, clickInfo, null);
        }
        return resultCode;
    }

    /**
     * Differs from handleDeepLink in three ways. An empty deep link URL triggers onClickStart or
     * dispatch for every material type. With a download already running, material 2 always
     * restarts with auto-play true. Materials 5, 6 and 12 with an advertiser go to the callback or
     * dispatch instead of restarting.
     */
    public static int handleDownloadAction(Context context, final AdInfo adInfo, final ClickInfo clickInfo,
            ClickCallback callback) {
        int resultCode = clickInfo.defaultResult;
        if (adInfo == null || adInfo.getDownloadInfo() == null) {
            return resultCode;
        }
        final AppInfo appInfo = adInfo.getDownloadInfo();
        final String deepLinkUrl = appInfo.getTitle2();
        final String packageName = appInfo.getUrl();
        if (TextUtils.isEmpty(deepLinkUrl)) {
            if (callback != null) {
                callback.onClickStart(adInfo);
            } else {
                AdIntentLauncher.dispatchAdByType(context, adInfo, false, clickInfo.backUrlInfo, clickInfo.token, clickInfo.fallbackType, clickInfo.sceneType, clickInfo.position);
            }
            resultCode = 0;
        } else {
            if (appInfo.isInstall()) {
                resultCode = openUrlIntent(context, adInfo, deepLinkUrl);
            } else {
                // Runs after this method has returned 5, so none of its results or reports change
                // the returned code.
                ThreadHelper.execute(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        boolean isFileCached = FileCacheManager.getInstance().checkFile(
                                AdManager2.getInstance().getContext(), packageName, appInfo.getTimestamp());
                        // Click types 9, 2, 4 and 14 skip the cache requirement that the other
                        // click types must meet.
                        boolean isDirectClick = clickInfo.clickType == 9 ||
                                clickInfo.clickType == 2 ||
                                clickInfo.clickType == 4 ||
                                clickInfo.clickType == 14;
                        boolean shouldProcess = isDirectClick ||
                                AdCacheManager.getInstance().isCached(packageName) || isFileCached;
                        if (shouldProcess) {
                            if (isFileCached && FileCacheManager.getInstance().putFile(
                                    AdManager2.getInstance().getContext(), packageName, appInfo.getTimestamp())) {
                                AdCacheManager.getInstance().cacheAd(adInfo);
                            } else if (!AdCacheManager.getInstance().isDownloading(packageName)) {
                                AdCacheManager.getInstance().addDownloadTask(adInfo, clickInfo.clickType, 0);
                            } else {
                                int sortOrder = adInfo.getSortOrder();
                                if (!isDirectClick && sortOrder != 0) {
                                    int materialType = adInfo.getMaterialType();
                                    String advertiser = adInfo.getAdvertiser();
                                    if (materialType == 2) {
                                        startDownloadTaskAsync(context, adInfo, appInfo, true, clickInfo.clickType);
                                    } else if (materialType == 5 || materialType == 6 || materialType == 12) {
                                        // With no advertiser the download restarts with auto-play
                                        // true; with one, the click is handed to the callback or
                                        // dispatched with clickInfo.fallbackType.
                                        if (TextUtils.isEmpty(advertiser)) {
                                            startDownloadTaskAsync(context, adInfo, appInfo, true, clickInfo.clickType);
                                        } else {
                                            if (callback != null) {
                                                callback.onClickStart(adInfo);
                                            } else {
                                                AdIntentLauncher.dispatchAdByType(context, adInfo, false,
                                                        clickInfo.backUrlInfo, clickInfo.token,
                                                        clickInfo.fallbackType, clickInfo.sceneType,
                                                        clickInfo.position);
                                            }
                                        }
                                    }
                                } else {
                                    AdCacheManager.getInstance().addDownloadTask(adInfo, clickInfo.clickType, 0);
                                    AdReportHelper2.reportOpenState(adInfo, 0, "");
                                }
                            }
                        }
                    }
                });
                resultCode = 5;
            }
        }
        return resultCode;
    }

    /**
     * When banner info has type 1 it opens the banner text as a URI in a new task with the ad
     * extras attached, reports banner status 0 and returns 1. A thrown exception returns the
     * fallbackType argument, which callers fill with clickInfo.defaultResult, and reports status
     * 1.
     */
    private static int handleActionType(Context context, AdInfo adInfo, int actionType, int extra,
            String token, String traceId, int fallbackType, int sceneType) {
        AdTag bannerInfo = adInfo.getBannerInfo();
        int resultCode = fallbackType;
        String debugMessage;
        if (bannerInfo != null && 1 == bannerInfo.getType()) {
            try {
                Intent intent = new Intent(StringDecryptor.decrypt2(new byte[]{}, 216));
                intent.addFlags(268435456);
                intent.setData(Uri.parse(bannerInfo.getText()));
                AdIntentLauncher.putAdExtras(intent, adInfo);
                context.startActivity(intent);
                resultCode = 1;
                AdReportHelper2.reportBannerResult(adInfo, 0, token, actionType, extra, traceId);
                debugMessage = "";
            } catch (Exception e) {
                resultCode = fallbackType;
                debugMessage = StringDecryptor.decrypt2(new byte[]{}, 69);
                AdReportHelper2.reportBannerResult(adInfo, 1, token, actionType, extra, traceId);
            }
        } else {
            debugMessage = StringDecoderB.decrypt2(new byte[]{}, 194);
        }
        // Only a failure or a missing type-1 banner leaves a non-empty message, so a successful
        // open skips reportAdDownload.
        if (!TextUtils.isEmpty(debugMessage)) {
            AdReportUtils.reportAdDownload(adInfo, debugMessage, String.valueOf(sceneType));
        }
        return resultCode;
    }

    /**
     * Only action type 1 acts here and shapes the return value: 1 for a launch or an opened
     * scheme, 4 or -1 from openUrlIntent, 5 for a queued download. Any other action type clears
     * clickInfo's result, runs handleAppInstalledCheck and returns -1 whatever that check does.
     */
    public static int mapActionType(Context context, AdInfo adInfo, int actionType, ClickInfo clickInfo) {
        if (adInfo == null || adInfo.getDownloadInfo() == null) {
            return -1;
        }
        int resultCode = -1;
        AppInfo appInfo = adInfo.getDownloadInfo();
        String packageName = appInfo.getUrl();
        if (actionType == 1) {
            boolean isInstalled = AdIntentLauncher.isPackageInstalled(context, packageName);
            if (isInstalled) {
                AdIntentLauncher.launchAppWithCallback(context, packageName, adInfo, clickInfo.token, String.valueOf(clickInfo.position), String.valueOf(clickInfo.sceneType));
                resultCode = 1;
            } else if (AdCacheManager.getInstance().isCached(packageName)) {
                if (appInfo.isEnabled()) {
                    boolean openSuccess = AdIntentLauncher.openSchemeUrl(context, adInfo, packageName, clickInfo.token);
                    resultCode = openSuccess ? 1 : -1;
                } else {
                    String deepLinkUrl = appInfo.getTitle2();
                    // A cached but disabled app with an empty deep link URL also returns -1.
                    if (!TextUtils.isEmpty(deepLinkUrl)) {
                        if (appInfo.isInstall()) {
                            resultCode = openUrlIntent(context, adInfo, deepLinkUrl);
                        } else {
                            // Passes the click type into startDownloadTask's sceneType parameter,
                            // and that method always uses a non-auto-play task.
                            startDownloadTask(context, adInfo, appInfo, clickInfo.clickType);
                            resultCode = 5;
                        }
                    }
                }
            }
        } else {
            clickInfo.setResult(-1);
            handleAppInstalledCheck(context, adInfo, clickInfo);
        }
        return resultCode;
    }

    /**
     * True on any device that fails the SystemUtils device check, and otherwise only when the ad's
     * play config has the auto-play flag. For example, a null ad on a passing device gives false.
     */
    public static boolean isExternalBrowserRequired(AdInfo adInfo) {
        boolean isVivo = SystemUtils.isVivoPhone();
        return !isVivo || adInfo != null && adInfo.getPlayConfig() != null && adInfo.getPlayConfig().isAutoPlayFlag();
    }

    // Opens the URL through an intent and reports the jump; returns -1 when the activity cannot be started
    private static int openUrlIntent(Context context, AdInfo adInfo, String url) {
        // 4 is this method's success code. The early return in the catch skips the open-state
        // report entirely.
        int openResult = 4;
        try {
            Uri uri = Uri.parse(url);
            String action = StringDecryptor.decrypt2(new byte[]{
                    103, 43, 50, 74, 43, 53, 84, 57, 109, 98, 102, 101, 115, 77, 83,
                    104, 122, 55, 117, 86, 57, 74, 102, 106, 105, 117, 87, 76, 112,
                    102, 79, 54, 47, 54, 103, 61, 10
            }, 226);
            Intent intent = new Intent(action, uri);
            // setFlags replaces any flags already on the intent with FLAG_ACTIVITY_NEW_TASK alone,
            // which a non-Activity context needs.
            intent.setFlags(268435456);
            context.startActivity(intent);
        } catch (Exception e) {
            openResult = -1;
            return openResult;
        }
        // Report errors are swallowed so that an activity that did start still returns 4.
        try {
            AdReportHelper2.reportOpenState(adInfo, 0, "");
        } catch (Exception ignored) {
        }
        return openResult;
    }

    /**
     * Shorthand for a download task without auto-play.
     */
    public static void startDownloadTask(Context context, AdInfo adInfo, AppInfo appInfo, int sceneType) {
        startDownloadTaskAsync(context, adInfo, appInfo, false, sceneType);
    }

    /**
     * Posts an OpenTask to ThreadHelper and returns at once, so the caller gets no success or
     * failure signal.
     */
    public static void startDownloadTaskAsync(Context context, AdInfo adInfo, AppInfo appInfo,
                                              boolean isAutoPlay, int sceneType) {
        ThreadHelper.post(new OpenTask(isAutoPlay, adInfo, context, sceneType, appInfo));
    }

    /**
     * Returns silently when the ad, the app info or its package is missing. Otherwise it caches
     * the ad when the file cache already holds the package at this timestamp, or adds a download
     * task with clickType before originalClickType.
     */
    public static void reportAndLaunch(AdInfo adInfo, AppInfo appInfo, int originalClickType, int clickType) {
        if (adInfo == null || appInfo == null || TextUtils.isEmpty(appInfo.getUrl())) {
            return;
        }
        boolean isCached = FileCacheManager.getInstance().checkFile(
                AdManager2.getInstance().getContext(),
                appInfo.getUrl(),
                appInfo.getTimestamp());
        if (!isCached) {
            AdCacheManager.getInstance().addDownloadTask(adInfo, clickType, originalClickType);
        } else {
            AdCacheManager.getInstance().cacheAd(adInfo);
        }
    }

    /**
     * True only when the device check passes, the play config's exposure wait is 1, and the ad has
     * a package that is not installed. The config's data count must then be 2, or 1 together with
     * forceRedirect. For example, data count 1 without forceRedirect gives false.
     */
    public static boolean needsRedirect(Context context, AdInfo adInfo, boolean forceRedirect) {
        boolean isVivo = SystemUtils.isVivoPhone();
        return isVivo && adInfo != null && adInfo.getPlayConfig() != null &&
                adInfo.getPlayConfig().getExposureWait() == 1 &&
                adInfo.getDownloadInfo() != null &&
                !TextUtils.isEmpty(adInfo.getDownloadInfo().getUrl()) &&
                !AdIntentLauncher.isPackageInstalled(context, adInfo.getDownloadInfo().getUrl()) &&
                (adInfo.getPlayConfig().getDataCount() == 2 ||
                        adInfo.getPlayConfig().getDataCount() == 1 && forceRedirect);
    }

    /**
     * Translates the click's action type into the type code dispatchAdByType receives: 1 becomes
     * 1, 3 becomes 2, 4 becomes 3, and anything else becomes -1.
     */
    private static int mapActionTypeCode(int actionType) {
        if (actionType == 1) {
            return 1;
        }
        if (actionType == 3) {
            return 2;
        }
        if (actionType == 4) {
            return 3;
        }
        return -1;
    }

    /**
     * Lets the caller take over some fallbacks. Null callbacks are allowed everywhere they are
     * passed, and the code then dispatches through AdIntentLauncher instead.
     */
    public interface ClickCallback {
        /**
         * Called instead of dispatchAdByType when there is no deep link URL, and in
         * handleDownloadAction for redirect materials with an advertiser.
         */
        void onClickStart(AdInfo adInfo);
        /**
         * Checked only in handleInstalledApp, before the dispatch fallback; returning true makes
         * that handler return 0 with no action taken.
         */
        boolean shouldIntercept(AdInfo adInfo);
    }
}
