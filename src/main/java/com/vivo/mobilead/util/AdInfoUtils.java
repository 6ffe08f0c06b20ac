/*
 * Derives display values and branch codes for an ad from an AdInfo, such as button labels, click
 * and download action codes, app name, icon, links, theme color and style configuration. Most
 * methods read nested parts of AdInfo (download info, play config with its video, report and
 * frequency configs, end-page info and deep-link info). When a part is absent they fall back to an
 * empty string, null, -1, 0 or Integer.MAX_VALUE. Installation is tested with
 * AdIntentLauncher.isPackageInstalled, using the download info's type name for type-9 ads and its
 * getUrl() value otherwise. isForbidSwitchValid decides whether a play-config extra string may
 * replace a default button label, and the class keeps no state, so its static methods can be
 * called in any order.
 */
package com.vivo.mobilead.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.vivo.ad.model.AdAppDetail;
import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.AdNotice;
import com.vivo.ad.model.AdPromptInfo;
import com.vivo.ad.model.AdStyleConfig;
import com.vivo.ad.model.AdTag;
import com.vivo.ad.model.AppInfo;
import com.vivo.ad.model.TrackingInfo;
import com.vivo.ad.view.drawable.DrawableFactory;
import com.vivo.ic.SystemUtils;
import com.vivo.mobilead.cache.FileCacheManager;
import com.vivo.mobilead.parser.constants.AdConstants;
import com.vivo.mobilead.manager.AdManager2;
import com.vivo.mobilead.model.AdUrls;
import com.vivo.mobilead.unified.base.annotation.ColorInt;

import java.util.HashMap;
import java.util.Map;

import app.decode.StringDecoderB;
import app.decode.StringDecryptor;

/**
 * <pre>
 *     desc   : 广告信息工具类
 * </pre>
 */
public class AdInfoUtils {
    /**
     * 根据样式配置获取按钮文字.
     *
     * @param context     :
     * @param info        :
     * @param styleConfig :
     * @return java .lang.String
     */
    public static String getStyleButtonText(Context context, AdInfo info, AdStyleConfig styleConfig) {
        // A missing context, ad or style config yields an empty label instead of an exception.
        if (context == null || info == null || styleConfig == null) {
            return "";
        }
        // The result is the style config's text in every branch but one: a video ad whose app is
        // not installed, where isForbidSwitchValid holds and the play config's extra string is
        // non-empty, returns that extra string instead.
        String btnLoadData = styleConfig.getText();
        if (info.isTypeGroup() || info.isType9() || info.isType8()) {
            btnLoadData = styleConfig.getText();
        } else if (info.isVideoType()) {
            AppInfo downloadInfo = info.getDownloadInfo();
            boolean installed;
            if (downloadInfo != null) {
                // The package name is read from the download info's getUrl(), the same value
                // getPackageName returns; without download info the app counts as not installed.
                installed = AdIntentLauncher.isPackageInstalled(context, downloadInfo.getUrl());
            } else {
                installed = false;
            }
            if (installed || info.isType9()) {
                if (info.isSingle()) {
                    btnLoadData = styleConfig.getText();
                } else if (installed) {
                    btnLoadData = styleConfig.getText();
                } else {
                    btnLoadData = styleConfig.getText();
                }
            } else {
                AdConfig playConfig = info.getPlayConfig();
                // isForbidSwitchValid can return true for a null config, so the extra null check
                // is what keeps getExtraString from being called on null.
                if (isForbidSwitchValid(playConfig)
                        && playConfig != null) {
                    btnLoadData = playConfig.getExtraString();
                    // A null or empty extra string falls back to the style config text.
                    if (TextUtils.isEmpty(btnLoadData)) {
                        if (info.isSingle()) {
                            btnLoadData = styleConfig.getText();
                        } else {
                            btnLoadData = styleConfig.getText();
                        }
                    }
                } else {
                    if (info.isSingle()) {
                        btnLoadData = styleConfig.getText();
                    } else {
                        btnLoadData = styleConfig.getText();
                    }
                }
            }
        }
        return btnLoadData;
    }

    /**
     * 获取按钮文字.
     *
     * @param context :
     * @param info :
     *
     * @return java .lang.String
     */
    public static String getButtonText(Context context, AdInfo info) {
        // Missing context or ad gives "", matching getStyleButtonText.
        if (context == null || info == null) {
            return "";
        }
        String btnLoadData;
        // Group, type-8 and type-11 ads share the label produced by decrypt2 with 92, which ads
        // without download info also receive further down.
        if (info.isTypeGroup() || info.isType8() || info.isType11()) {
            btnLoadData = StringDecryptor.decrypt2(new byte[]{}, 92);
        } else {
            AppInfo downloadInfo = info.getDownloadInfo();
            if (downloadInfo != null) {
                // Type-9 ads test installation by the download info's type name rather than the
                // getUrl() value used for every other type.
                if (info.isType9()) {
                    boolean packageInstalled = AdIntentLauncher.isPackageInstalled(context,
                            downloadInfo.getTypeName());
                    if (packageInstalled) {
                        btnLoadData = StringDecryptor.decrypt2(new byte[]{}, 170);
                    } else {
                        btnLoadData = StringDecryptor.decrypt2(new byte[]{}, 79);
                    }
                } else {
                    boolean packageInstalled = AdIntentLauncher.isPackageInstalled(context,
                            downloadInfo.getUrl());
                    if (packageInstalled) {
                        AdTag imageInfo = info.getImageInfo();
                        // For an installed app, an image tag whose type is 1 selects a different
                        // label from the default installed label.
                        if (imageInfo != null && 1 == imageInfo.getType()) {
                            btnLoadData = StringDecryptor.decrypt2(new byte[]{}, 139);
                        } else {
                            btnLoadData = StringDecoderB.decode(new byte[]{}, 218);
                        }
                    } else {
                        // Default label for an app that is not installed; the branches below may
                        // replace it.
                        btnLoadData = StringDecryptor.decrypt2(new byte[]{}, 237);
                        AdConfig playConfig = info.getPlayConfig();
                        // When the forbid switch is valid, only a non-empty play-config extra
                        // string replaces the default; when it is not valid, the cached-file check
                        // below may choose another label instead.
                        if (isForbidSwitchValid(playConfig)) {
                            if (playConfig != null) {
                                String extraString = playConfig.getExtraString();
                                if (!TextUtils.isEmpty(extraString)) {
                                    btnLoadData = extraString;
                                }
                            }
                        } else {
                            String name = downloadInfo.getUrl2();
                            String url = downloadInfo.getUrl();
                            // The alternate label needs all three conditions: the download info is
                            // enabled, its getUrl2() value is non-empty, and FileCacheManager
                            // reports a file for the package and level under the AdManager2
                            // context; getDownloadAction returns 8 on the same conditions.
                            if (downloadInfo.isEnabled() && !TextUtils.isEmpty(name) &&
                                    FileCacheManager.getInstance().checkFile(
                                            AdManager2.getInstance().getContext(), url, downloadInfo.getLevel())) {
                                btnLoadData = StringDecoderB.decode(new byte[]{}, 26);
                            }
                        }
                    }
                }
            } else {
                btnLoadData = StringDecryptor.decrypt2(new byte[]{}, 92);
            }
        }
        return btnLoadData;
    }

    /**
     * 获取点击动作类型
     *
     * @param context
     * @param info
     * @return 参数为空或无下载信息时返回-1
     */
    public static int getActionType(Context context, AdInfo info) {
        // Codes: -1 for a missing argument or missing download info, 3 for group or type-8 ads and
        // for installed apps with a type-1 image tag, 2 for other installed apps, 4 for a type-9
        // app not installed, and 1 for any other app not installed.
        int nRet = -1;
        if (context == null || info == null) {
            return nRet;
        }
        if (info.isTypeGroup() || info.isType8()) {
            nRet = 3;
        } else {
            AppInfo downloadInfo = info.getDownloadInfo();
            if (downloadInfo == null) {
                return nRet;
            }
            // Example: a type-9 ad whose type-name package is installed returns 2; if that package
            // is absent it returns 4.
            if (info.isType9()) {
                boolean installed = AdIntentLauncher.isPackageInstalled(context, downloadInfo.getTypeName());
                if (installed) {
                    nRet = 2;
                } else {
                    nRet = 4;
                }
            } else {
                boolean installed = AdIntentLauncher.isPackageInstalled(context, downloadInfo.getUrl());
                if (installed) {
                    AdTag imageInfo = info.getImageInfo();
                    if (imageInfo != null && 1 == imageInfo.getType()) {
                        nRet = 3;
                    } else {
                        nRet = 2;
                    }
                } else {
                    nRet = 1;
                }
            }

        }
        return nRet;
    }

    /**
     * Gives the video config's level as text, e.g. level 1 becomes "1"; "" when the ad, play
     * config or video config is missing.
     */
    public static String getAudioSwitch(AdInfo info) {
        String audioSwitch = "";
        if (info == null) {
            return audioSwitch;
        }
        AdConfig playConfig = info.getPlayConfig();
        if (playConfig != null) {
            AdPromptInfo adPromptInfo = playConfig.getVideoConfig();
            if (adPromptInfo != null) {
                audioSwitch = String.valueOf(adPromptInfo.getLevel());
            }
        }
        return audioSwitch;
    }

    /**
     * Precondition: info must be non-null, as it is dereferenced without a check; the label is
     * chosen by material type and installation state.
     */
    public static String getMaterialButtonText(Context context, AdInfo info) {
        AppInfo downloadInfo = info.getDownloadInfo();
        boolean installed;
        if (downloadInfo != null) {
            installed = AdIntentLauncher.isPackageInstalled(context, downloadInfo.getUrl());
        } else {
            installed = false;
        }
        if (info.getMaterialType() == 2
                || info.getMaterialType() == 5
                || info.getMaterialType() == 6) {
            // Installed types 5 and 6 return the same decode call as the final fallback; installed
            // type 2 chooses by whether an image tag exists at all, not by its type.
            if (installed) {
                if (info.getMaterialType() == 5
                        || info.getMaterialType() == 6) {
                    return StringDecoderB.decode(new byte[]{}, 66);
                }
                AdTag imageInfo = info.getImageInfo();
                if (imageInfo == null) {
                    return StringDecryptor.decrypt2(new byte[]{}, 69);
                } else {
                    return StringDecoderB.decode(new byte[]{}, 129);
                }
            } else {
                // Not-installed types 2, 5 and 6 use a default label, replaced only when
                // isForbidSwitchValid holds, a play config exists and its extra string is
                // non-empty.
                String btnStr = StringDecryptor.decrypt2(new byte[]{}, 191);
                AdConfig playConfig = info.getPlayConfig();
                if (isForbidSwitchValid(playConfig)) {
                    if (playConfig != null) {
                        String extraString = playConfig.getExtraString();
                        if (!TextUtils.isEmpty(extraString)) {
                            btnStr = extraString;
                        }
                    }
                }
                return btnStr;
            }
        } else if (info.getMaterialType() == 9) {
            // Type 9 picks one of two labels by installation state.
            return installed ?
                    StringDecryptor.decrypt2(new byte[]{}, 12) : StringDecoderB.decode(new byte[]{}, 197);
        } else if (info.getMaterialType() == 8) {
            // Type 8 gets one fixed label whether or not the app is installed.
            return StringDecoderB.decode(new byte[]{}, 20);
        }
        return StringDecoderB.decode(new byte[]{}, 66);
    }

    /**
     * Reads the video config's button text and returns the getter's value as is; "" only when the
     * ad, play config or video config is missing.
     */
    public static String getBtnText(AdInfo info) {
        String btn = "";
        if (info == null) {
            return btn;
        }
        AdConfig playConfig = info.getPlayConfig();
        if (playConfig != null) {
            AdPromptInfo videoConfig = playConfig.getVideoConfig();
            if (videoConfig != null) {
                btn = videoConfig.getButtonText();
            }
        }
        return btn;
    }

    /**
     * getDesc and getPlayMsg both read videoConfig.getDesc(), so they return the same value.
     */
    public static String getDesc(AdInfo info) {
        String desc = "";
        if (info == null) {
            return desc;
        }
        AdConfig playConfig = info.getPlayConfig();
        if (playConfig != null) {
            AdPromptInfo videoConfig = playConfig.getVideoConfig();
            if (videoConfig != null) {
                desc = videoConfig.getDesc();
            }
        }
        return desc;
    }

    /**
     * Only a single ad that has video info uses that video info's code; every other non-null ad,
     * including a multi ad with video info, gets AdConstants.DEFAULT_SIZE, and a null ad gives -1.
     */
    public static int getSuitableSize(AdInfo info) {
        int gdtSuitableSize = -1;
        if (info == null) {
            return gdtSuitableSize;
        }
        if (info.isSingle() && info.getVideoInfo() != null) {
            gdtSuitableSize = info.getVideoInfo().getCode();
        } else {
            gdtSuitableSize = AdConstants.DEFAULT_SIZE.intValue();
        }
        return gdtSuitableSize;
    }

    /**
     * The id is the frequency config's error code; -1 when the ad, play config or frequency config
     * is missing.
     */
    public static int getExpiringId(AdInfo info) {
        int expiringId = -1;
        if (info == null || info.getPlayConfig() == null || info.getPlayConfig().getFrequencyConfig() == null) {
            return expiringId;
        }
        expiringId = info.getPlayConfig().getFrequencyConfig().getErrorCode();
        return expiringId;
    }

    /**
     * Returns null, not "", when a level is missing; createTagDrawable tests the result with
     * TextUtils.isEmpty, which treats null as empty.
     */
    public static String getExpiringImage(AdInfo info) {
        String expiringImg = null;
        if (info == null || info.getPlayConfig() == null || info.getPlayConfig().getFrequencyConfig() == null) {
            return expiringImg;
        }
        expiringImg = info.getPlayConfig().getFrequencyConfig().getErrorMessage();
        return expiringImg;
    }

    /**
     * Deep-link info wins whenever it is present, even if its link is empty; the end page's
     * permission URL is used only when there is no deep-link info.
     */
    public static String getDeeplink(AdInfo info) {
        String deeplink = "";

        if (info != null) {
            if (info.getDeepLinkInfo() != null) {
                deeplink = info.getDeepLinkInfo().getDeepLink();
            } else if (info.getEndPageInfo() != null) {
                deeplink = info.getEndPageInfo().getPermissionUrl();
            }
        }
        return deeplink;
    }

    /**
     * Precondition: info must be non-null. Types 2, 5, 6, type-9 ads and any unlisted type all
     * read the download info's app name; type 8 uses the feedback notice title and type 1 the
     * deep-link info's package name.
     */
    public static String getAppName(AdInfo info) {
        String appName = "";
        if (info.getMaterialType() == 2
                || info.getMaterialType() == 5
                || info.getMaterialType() == 6
                || info.isType9()) {
            AppInfo downloadInfo = info.getDownloadInfo();
            if (downloadInfo != null) {
                appName = downloadInfo.getAppName();
            }
        } else if (info.getMaterialType() == 8) {
            AdNotice adNotice = info.getFeedbackInfo();
            if (adNotice != null) {
                appName = adNotice.getTitle();
            }
        } else if (info.getMaterialType() == 1) {
            TrackingInfo trackingInfo = info.getDeepLinkInfo();
            if (trackingInfo != null) {
                appName = trackingInfo.getPackageName();
            }
        } else {
            AppInfo downloadInfo = info.getDownloadInfo();
            if (downloadInfo != null) {
                appName = downloadInfo.getAppName();
            }
        }
        return appName;
    }

    public static String getIconUrl(AdInfo info) {
        if (info == null) {
            return "";
        }
        String url = "";
        // Type 12 joins 2, 5, 6 and type 9 here; a missing or empty logo URL leaves the result "".
        if (info.getMaterialType() == 2
                || info.getMaterialType() == 5
                || info.getMaterialType() == 6
                || info.getMaterialType() == 12
                || info.isType9()) {
            AppInfo likeanAdNotice = info.getDownloadInfo();
            if (likeanAdNotice != null && !TextUtils.isEmpty(likeanAdNotice.getLogoUrl())) {
                url = likeanAdNotice.getLogoUrl();
            }
        } else if (info.getMaterialType() == 8) {
            AdNotice adNotice = info.getFeedbackInfo();
            if (adNotice != null && !TextUtils.isEmpty(adNotice.getUrl())) {
                url = adNotice.getUrl();
            }
        } else {
            // Remaining types return AdInfo's own icon URL exactly as its getter gives it.
            url = info.getIconUrl();
        }
        return url;
    }

    /**
     * 获取颜色值，格式不符时返回-1
     *
     * @param info
     * @return
     */
    @ColorInt
    public static int getThemeColor(AdInfo info) {
        // -1 is the result for a null ad, missing config or description, wrong format, or a parse
        // failure.
        int media = -1;
        try {
            if (info != null && info.getPlayConfig() != null && info.getPlayConfig().getDescription() != null) {
                // Only "#RRGGBB" (7 characters) or "#AARRGGBB" (9 characters) reach
                // Color.parseColor, e.g. "#FF0000" parses to opaque red, while "FF0000" lacks the
                // '#' and stays -1.
                if ((info.getPlayConfig().getDescription().length() == 9 || info.getPlayConfig().getDescription().length() == 7)
                        && info.getPlayConfig().getDescription().charAt(0) == '#') {
                    media = Color.parseColor(info.getPlayConfig().getDescription());
                }
            }
        } catch (Exception e) {
            AdLogger.logStackTrace(e);
        }
        return media;
    }

    /**
     * 获取包名
     *
     * @param info
     * @return
     */
    public static String getPackageName(AdInfo info) {
        // Precondition: info must be non-null; the package name comes from the download info's
        // getUrl().
        String pkg = "";
        AppInfo downloadInfo = info.getDownloadInfo();
        if (downloadInfo != null) {
            pkg = downloadInfo.getUrl();
        }
        return pkg;
    }

    public static String getPermissionUrl(AdInfo info) {
        String permissionUrl = "";
        if (info != null) {
            // The first deep-link end URL wins when that list is non-empty; an empty or missing
            // list falls through to the end page's privacy URL, and the element is cast to String.
            if (info.getDeepLinkInfo() != null && info.getDeepLinkInfo().getEndUrls() != null && !info.getDeepLinkInfo().getEndUrls().isEmpty()) {
                permissionUrl = (String) info.getDeepLinkInfo().getEndUrls().get(0);
            } else if (info.getEndPageInfo() != null) {
                permissionUrl = info.getEndPageInfo().getPrivacyUrl();
            }
        }
        return permissionUrl;
    }

    /**
     * Only the first present source is consulted, in the order download info app name, deep-link
     * package name, end-page developer, even if its value is empty.
     */
    public static String getDeveloper(AdInfo info) {
        String developer = "";
        if (info != null) {
            if (info.getDownloadInfo() != null) {
                developer = info.getDownloadInfo().getAppName();
            } else if (info.getDeepLinkInfo() != null) {
                developer = info.getDeepLinkInfo().getPackageName();
            } else if (info.getEndPageInfo() != null) {
                developer = info.getEndPageInfo().getDeveloper();
            }
        }
        return developer;
    }

    /**
     * Deep-link click URL when deep-link info exists, otherwise the end page's version name,
     * otherwise "".
     */
    public static String getAppType(AdInfo info) {
        String type = "";
        if (info != null) {
            if (info.getDeepLinkInfo() != null) {
                type = info.getDeepLinkInfo().getClickUrl();
            } else if (info.getEndPageInfo() != null) {
                type = info.getEndPageInfo().getVersionName();
            }
        }
        return type;
    }

    /**
     * 是否启用自动下载.
     *
     * @param adInfo :
     *
     * @return boolean
     */
    public static boolean isAutoDownloadEnabled(AdInfo adInfo) {
        // Auto download counts as enabled only when the report config's visible flag is set; any
        // missing level means disabled.
        if (adInfo != null
                && adInfo.getPlayConfig() != null
                && adInfo.getPlayConfig().getReportConfig() != null) {
            return adInfo.getPlayConfig().getReportConfig().isVisible();
        }
        return false;
    }

    /** Whether the ad is drawn from a native template (its play config's render type 1). */
    public static boolean isNativeTemplate(AdInfo adInfo) {
        return adInfo != null && adInfo.getPlayConfig() != null && adInfo.getPlayConfig().getRenderType() == 1;
    }

    /**
     * 自动下载配置中的强制标记.
     *
     * @param adInfo :
     *
     * @return boolean
     */
    public static boolean isAutoDownloadForced(AdInfo adInfo) {
        // The forced flag is the report config's clickable flag; any missing level gives false.
        if (adInfo != null
                && adInfo.getPlayConfig() != null
                && adInfo.getPlayConfig().getReportConfig() != null) {
            return adInfo.getPlayConfig().getReportConfig().isClickable();
        }
        return false;
    }

    /**
     * @return 返回true，表示检验失败：开发者、链接、图标或隐私信息有缺失
     */
    public static boolean isAppInfoIncomplete(AdInfo info) {
        // Precondition: info must be non-null; without end-page info the app info counts as
        // incomplete.
        int type = info.getMaterialType();
        AdAppDetail endPageInfo = info.getEndPageInfo();
        if (endPageInfo == null) {
            return true;
        }
        String appDeveloper = endPageInfo.getDeveloper();
        String appUrl = endPageInfo.getPermissionUrl();
        String appPrivacy = endPageInfo.getPrivacyUrl();
        String iconUrl = null;
        AppInfo info2 = info.getDownloadInfo();
        AdNotice likeanAdNotice = info.getFeedbackInfo();
        // The icon source follows getIconUrl except that this test uses isType56 where getIconUrl
        // checks types 5 and 6 directly; type 8 uses the feedback notice URL.
        if (type == 2 || info.isType9() || info.isType56() || type == 12) {
            if (info2 != null) {
                iconUrl = info2.getLogoUrl();
            }
        } else if (type == 8) {
            if (likeanAdNotice != null) {
                iconUrl = likeanAdNotice.getUrl();
            }
        } else {
            iconUrl = info.getIconUrl();
        }
        // True when any of developer, permission URL, icon URL or privacy URL is null or empty,
        // e.g. all set but a privacy URL of "" returns true.
        return TextUtils.isEmpty(appDeveloper)
                || TextUtils.isEmpty(appUrl)
                || TextUtils.isEmpty(iconUrl)
                || TextUtils.isEmpty(appPrivacy);
    }

    /**
     * 素材类型为12且广告主不为空
     *
     * @return
     */
    public static boolean hasAdvertiser(AdInfo info) {
        // True only for material type 12 with a non-empty advertiser; a null ad gives false.
        boolean check = false;
        if (info != null
                && info.getMaterialType() == 12
                && !TextUtils.isEmpty(info.getAdvertiser())) {
            check = true;
        }
        return check;
    }

    /**
     * 获取自动下载模式，不满足条件时返回Integer.MAX_VALUE
     *
     * @param context
     * @param adInfo
     * @return
     */
    public static int getAutoDownloadMode(Context context, AdInfo adInfo) {
        // Integer.MAX_VALUE marks that no auto-download mode applies.
        int nRet = Integer.MAX_VALUE;
        if (adInfo != null && adInfo.isVideoType()
                && adInfo.getDownloadInfo() != null) {
            // A mode is returned only for a video ad with download info whose app is not installed
            // and whose auto download is enabled.
            if (!AdIntentLauncher.isPackageInstalled(context, adInfo.getDownloadInfo().getUrl())) {
                if (AdInfoUtils.isAutoDownloadEnabled(adInfo)) {
                    // isAutoDownloadEnabled returning true means the play config and report config
                    // were non-null when it checked, so this chain reaches getMaxShow.
                    nRet = adInfo.getPlayConfig().getReportConfig().getMaxShow();
                }
            }
        }
        return nRet;
    }

    /**
     * The unmute message is the video config's title; "" when any level is missing.
     */
    public static String getUnMuteBtnMsg(AdInfo info) {
        String unMuteBtnMsg = "";
        if (info == null) {
            return unMuteBtnMsg;
        }
        AdConfig playConfig = info.getPlayConfig();
        if (playConfig != null) {
            AdPromptInfo videoConfig = playConfig.getVideoConfig();
            if (videoConfig != null) {
                unMuteBtnMsg = videoConfig.getTitle();
            }
        }
        return unMuteBtnMsg;
    }

    /**
     * 开发者、链接和图标均不为空时返回1，否则返回0.
     *
     * @param adInfo :
     *
     * @return int
     */
    public static int getAppInfoShowFlag(AdInfo adInfo) {
        // Returns 1 only when developer, permission URL and the icon from getIconUrl are all
        // non-empty; the privacy URL is not checked here, unlike isAppInfoIncomplete, so 1 does
        // not imply that method returns false.
        if (adInfo == null) {
            return 0;
        }
        String developerName = null;
        String policyUrl = null;
        if (adInfo.getEndPageInfo() != null) {
            developerName = adInfo.getEndPageInfo().getDeveloper();
            policyUrl = adInfo.getEndPageInfo().getPermissionUrl();
        }
        if (!TextUtils.isEmpty(developerName)
                && !TextUtils.isEmpty(policyUrl)
                && !TextUtils.isEmpty(getIconUrl(adInfo))) {
            return 1;
        }
        return 0;
    }

    public static String getPlayMsg(AdInfo info) {
        String playMsg = "";
        if (info == null) {
            return playMsg;
        }
        AdConfig playConfig = info.getPlayConfig();
        if (playConfig != null) {
            AdPromptInfo videoConfig = playConfig.getVideoConfig();
            if (videoConfig != null) {
                playMsg = videoConfig.getDesc();
            }
        }
        return playMsg;
    }

    public static Drawable createTagDrawable(Context context, AdInfo adInfo, String info, int textLength) {
        // A non-empty frequency-config image builds the drawable from that image; getExpiringImage
        // is called twice and reads the same fields both times.
        if (!TextUtils.isEmpty(getExpiringImage(adInfo))) {
            return DrawableFactory.createDrawable(context, textLength, getExpiringImage(adInfo));
        } else {
            // Otherwise the info text is compared with two decoded strings, and a match selects
            // one pair of default drawable values instead of the other.
            if (StringDecryptor.decrypt2(new byte[]{}, 59).equals(info) || StringDecryptor.decrypt2(new byte[]{}, 117).equals(info)) {
                return DrawableFactory.createDefaultDrawable(context, textLength,
                        StringDecryptor.decrypt2(new byte[]{}, 226),
                        StringDecryptor.decrypt2(new byte[]{}, 25));
            } else {
                return DrawableFactory.createDefaultDrawable(context, textLength,
                        StringDecoderB.decode(new byte[]{}, 236), StringDecoderB.decode(new byte[]{}, 173));
            }
        }
    }

    /**
     * 获取下载动作类型
     *
     * @return 参数为空或无下载信息时返回-1
     */
    public static int getDownloadAction(Context context, AdInfo adInfo) {
        // Codes: -1 for a missing argument or download info, 1 for group or type-8 ads and for
        // installed apps with a type-1 image tag, 2 for other installed apps, 4 for a type-9 app
        // not installed, and 3 or 8 for other apps not installed.
        int nRet = -1;
        if (context == null || adInfo == null) {
            return nRet;
        }
        if (adInfo.isTypeGroup() || adInfo.isType8()) {
            nRet = 1;
        } else {
            AppInfo appDownloadInfo = adInfo.getDownloadInfo();
            if (appDownloadInfo == null) {
                return nRet;
            }

            //type 9，判断内部包名
            if (adInfo.isType9()) {
                boolean installed = AdIntentLauncher.isPackageInstalled(context, appDownloadInfo.getTypeName());
                if (installed) {
                    nRet = 2;
                } else {
                    nRet = 4;
                }
            } else {
                boolean installed = AdIntentLauncher.isPackageInstalled(context, appDownloadInfo.getUrl());

                if (installed) {
                    AdTag imageInfo = adInfo.getImageInfo();
                    if (imageInfo != null && 1 == imageInfo.getType()) {
                        nRet = 1;
                    } else {
                        nRet = 2;
                    }
                } else {
                    // When SystemUtils.isVivoPhone() returns true, a not-installed app always
                    // gives 3; otherwise 8 needs enabled download info, a non-empty getUrl2()
                    // value and a cached file, e.g. a disabled download info gives 3.
                    if (SystemUtils.isVivoPhone()) {
                        nRet = 3;
                    } else {
                        String appName = appDownloadInfo.getUrl2();
                        String pkgName = appDownloadInfo.getUrl();
                        if (appDownloadInfo.isEnabled() && !TextUtils.isEmpty(appName) &&
                                FileCacheManager.getInstance().checkFile(
                                        AdManager2.getInstance().getContext(), pkgName, appDownloadInfo.getLevel())) {
                            nRet = 8;
                        } else {
                            nRet = 3;
                        }
                    }
                }
            }
        }
        return nRet;
    }

    public static String getClickText(AdInfo adInfo, AdUrls.AdScene adScene, AdUrls.ClickType clickType) {
        // The scene is tested first, so a null scene also yields "".
        if (adScene != AdUrls.AdScene.LEFT_SWIPE_RIGHT_ICON) {
            return "";
        }

        if (adInfo == null) {
            return "";
        }
        AdConfig playConfig = adInfo.getPlayConfig();
        if (playConfig == null) {
            return "";
        }
        Map<String, Object> options = playConfig.getParamMap();
        if (options == null) {
            return "";
        }

        if (clickType == null) {
            return "";
        }

        // The map key is the click type's value as decimal text, e.g. value 2 looks up "2"; a
        // missing entry or a non-String value yields "".
        Object composition = options.get(String.valueOf(clickType.getValue()));
        if (composition instanceof String) {
            return composition + "";
        } else
            return "";
    }

    /**
     * 根据AdInfo类型来取得对应的按钮UI配置
     *
     * @param adInfo
     * @param configs
     * @return
     */
    public static AdStyleConfig getStyleConfig(AdInfo adInfo, HashMap<Integer, AdStyleConfig> configs) {

        // A null ad or config map yields null, as does a key absent from the map.
        if (adInfo == null || configs == null) {
            return null;
        }

        // The order of checks sets precedence: group before type 9, type 8 and video. Keys used:
        // group single 3, group multi 2, type 9 4, type 8 5, video single 3, everything else 1.
        if (adInfo.isTypeGroup()) {
            if (adInfo.isSingle()) {
                return configs.get(3);
            } else {
                return configs.get(2);
            }
        }

        if (adInfo.isType9()) {
            return configs.get(4);
        }

        if (adInfo.isType8()) {
            return configs.get(5);
        }

        if (adInfo.isVideoType()) {
            if (adInfo.isSingle()) {
                return configs.get(3);
            } else {
                return configs.get(1);
            }
        }

        return configs.get(1);
    }

    /**
     * 判断禁下开关是否有效
     *
     * @return
     */
    public static boolean isForbidSwitchValid(AdConfig playConfig) {
        // With a null config the result depends on the device check alone, so callers can get true
        // with no config and must null-check before reading it.
        if (playConfig == null) {
            return SystemUtils.isVivoPhone();
        }

        return playConfig.isEnabledFlag() && SystemUtils.isVivoPhone();
    }

    /**
     * 设置广告标签
     *
     * @param adInfo :
     * @param source :
     */
    public static void putAdLabel(AdInfo adInfo, Map<String, String> source) {
        // A null ad or map leaves the map untouched.
        if (adInfo == null || source == null) {
            return;
        }
        AdConfig playConfig = adInfo.getPlayConfig();
        if (playConfig != null) {
            // Display mode 1 takes precedence over mode 2; at most one entry is added, replacing
            // any value already stored under that key.
            if (playConfig.isDisplayMode1()) {
                source.put(
                        StringDecryptor.decrypt2(new byte[]{}, 37),
                        StringDecoderB.decode(new byte[]{}, 35));
            } else if (playConfig.isDisplayMode2()) {
                source.put(
                        StringDecryptor.decrypt2(new byte[]{}, 0),
                        StringDecoderB.decode(new byte[]{}, 160));
            }
        }
    }

    /**
     * 推荐信息完整且类型为1或2时返回true
     *
     * @param adInfo
     */
    public static boolean isRecommendValid(AdInfo adInfo) {
        // Example: rank 0 gives false; rank 3 with non-empty title and label and a limit of 2
        // gives true, while a limit of 3 gives false.
        if (adInfo == null
                || adInfo.getRecommendInfo() == null
                || adInfo.getRecommendInfo().getRank() <= 0
                || TextUtils.isEmpty(adInfo.getRecommendInfo().getTitle())
                || TextUtils.isEmpty(adInfo.getRecommendInfo().getLabel())
                || (adInfo.getRecommendInfo().getLimit() != 1 && adInfo.getRecommendInfo().getLimit() != 2)) {
            return false;
        }
        return true;
    }

    /**
     * 校验传入的标识串是否与下载信息匹配
     *
     * @param oaid    客户端传入的信息
     * @param adInfo 服务端下发的广告信息
     * @return true 判断通过 false 判断未通过
     */
    public static boolean checkAdMark(AdInfo adInfo, String oaid) {

        // A null mark, ad or download info fails the check.
        if (oaid == null || adInfo == null || adInfo.getDownloadInfo() == null) {
            return false;
        }
        AppInfo downloadInfo = adInfo.getDownloadInfo();
        // The app name, brand and summary must all be non-null, as each is searched below.
        if (downloadInfo.getAppName() == null || downloadInfo.getBrand() == null
                || downloadInfo.getSummary() == null) {
            return false;
        }

        // The decoded substring is removed everywhere before splitting; String.split takes a
        // regular expression and drops trailing empty strings, so a mark whose last part is empty
        // yields fewer than four parts and fails.
        oaid = oaid.replace(StringDecryptor.decrypt2(new byte[]{}, 176), "");
        String[] adMarkStr =
                oaid.split(StringDecoderB.decode(new byte[]{}, 154));

        // Exactly four parts are required; part 0 must occur in the app name, part 2 with
        // AdUrls.MARK_PREFIX removed must occur in the brand, and part 3 in the summary, while
        // part 1 is not compared.
        return !(adMarkStr == null ||
                adMarkStr.length != 4 ||
                !downloadInfo.getAppName().contains(adMarkStr[0]) ||
                !downloadInfo.getBrand().contains(adMarkStr[2].replace(AdUrls.MARK_PREFIX, "")) ||
                !downloadInfo.getSummary().contains(adMarkStr[3]));
    }
}
