/*
 * Chooses the concrete reward view for an ad and binds the ad to it. Template-rendered ads (render
 * type 1) are handled first; otherwise a switch on the action type picks a fixed view, or
 * delegates to helpers that pick layouts from orientation, material type and template type.
 * Whichever view is chosen, create ends by calling bindData with the caller's arguments.
 */
package com.vivo.mobilead.unified.base.view.reward;

import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;

import com.vivo.ad.model.AdAppDetail;
import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.model.AdContainer;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.util.AdInfoUtils;

/**
 * 根据返回的广告动作类型，生成对象的工厂
 */
public class RewardViewFactory {

    /**
     * 根据返回的广告动作类型，生成对象
     */
    public static BaseRewardView create(Context context, AdInfo ad,
                                        BackUrlInfo backUrlInfo,
                                        String descriptionUrl,
                                        int style,
                                        int reportSource,
                                        AdContainer adContainer, boolean isMute) {
        BaseRewardView ret = null;
        // With no ad, or a template action-44 ad that lacks an end page permission URL, create
        // returns null without building or binding any view.
        if (ad == null) {
            return null;
        }
        // 动作类型
        final int actionType = ad.getActionType();
        // 模板
        if (ad.getPlayConfig() != null && ad.getPlayConfig().getRenderType() == 1) {
            if (actionType == 44) {
                AdAppDetail adAppDetail = ad.getEndPageInfo();
                if (adAppDetail == null || TextUtils.isEmpty(adAppDetail.getPermissionUrl())) {
                    return null;
                }
                ret = new BaseAdView2(context);
            } else {
                ret = new TemplateRewardView(context);
            }
        }

        if (ret == null) {
            final boolean isInfoIncomplete = AdInfoUtils.isAppInfoIncomplete(ad);
            switch (actionType) {
                case 5:
                case 7: {
                    // Types 5 and 7 use BaseAdView with the container only when the app info is
                    // complete and a container exists. Otherwise the special or default layout
                    // helpers decide.
                    if (isInfoIncomplete || adContainer == null) {
                        if (isSpecialLayout(context, ad, actionType)) {
                            ret = createByType(ad, context, actionType);
                        } else {
                            ret = createDefault(ad, context, actionType);
                        }
                    } else {
                        ret = new BaseAdView(context, adContainer, actionType);
                    }
                    break;
                }
                case 44: {
                    // Type 44 picks RewardVideoView3 when the countdown info is enabled and
                    // RewardVideoView2 otherwise, including when there is no countdown info at
                    // all.
                    if (ad.getCountdownInfo() != null && ad.getCountdownInfo().enabled) {
                        ret = new RewardVideoView3(context);
                    } else {
                        ret = new RewardVideoView2(context);
                    }
                    break;
                }
                case 45: {
                    if (ad.getCountdownInfo() != null && ad.getCountdownInfo().enabled) {
                        if (isSpecialLayout(context, ad, actionType)) {
                            ret = createByType(ad, context, actionType);
                        } else {
                            ret = createDefault(ad, context, actionType);
                        }
                    } else {
                        // Type 45 without an enabled countdown uses RewardVideoView with the
                        // container under the same completeness rule as types 5 and 7.
                        if (!isInfoIncomplete && adContainer != null) {
                            ret = new RewardVideoView(context, adContainer, actionType);
                        } else if (isSpecialLayout(context, ad, actionType)) {
                            ret = createByType(ad, context, actionType);
                        } else {
                            ret = createDefault(ad, context, actionType);
                        }
                    }
                    break;
                }
                default:
                    if (isSpecialLayout(context, ad, actionType)) {
                        ret = createByType(ad, context, actionType);
                    } else {
                        ret = createDefault(ad, context, actionType);
                    }
                    break;
            }
        }

        ret.bindData(ad, backUrlInfo, descriptionUrl, style, reportSource, isMute);

        return ret;
    }

    private static BaseRewardView createDefault(AdInfo ad, Context context, int actionType) {
        // Orientation comes from the device, except for type 45 with countdown info, where a count
        // of 2 means landscape. For example, a landscape device with material type 103 gets the
        // landscape layout, while a portrait device gets the landscape layout only for template
        // type 2 or 3.
        boolean isLandscape = context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        if (actionType == 45) {
            if (ad.getCountdownInfo() != null) {
                isLandscape = (ad.getCountdownInfo().getCount() == 2);
            }
        }
        if (isLandscape) {
            return createByOrientation(ad, context, actionType, ad.getMaterialType() == 103);
        } else if (ad.getTemplateType() == 2 || ad.getTemplateType() == 3) {
            return createByOrientation(ad, context, actionType, true);
        } else {
            return createByOrientation(ad, context, actionType, false);
        }
    }

    @NonNull
    private static BaseAdView2 createByOrientation(AdInfo ad, Context context, int actionType, boolean isLandscape) {
        // Type 45 maps to side banner or banner when the countdown is enabled, and to dialog or
        // portrait video when it is not. All other types map to RewardAdView or BaseAdView2,
        // depending on isLandscape.
        if (actionType == 45) {
            if (ad.getCountdownInfo() != null && ad.getCountdownInfo().enabled) {
                if (isLandscape) {
                    return new SideBannerView(context);
                } else {
                    return new BannerAdView(context);
                }
            } else {
                if (isLandscape) {
                    return new DialogAdView(context);
                } else {
                    return new PortraitVideoView(context);
                }
            }
        } else {
            if (isLandscape) {
                return new RewardAdView(context);
            } else {
                return new BaseAdView2(context);
            }
        }
    }

    private static BaseRewardView createByType(AdInfo ad, Context context, int actionType) {
        // Type 45 gets one of the two super banner views depending on the countdown, type 7 gets
        // the end card, and any other type falls back to createDefault.
        if (actionType == 45) {
            if (ad.getCountdownInfo() != null && ad.getCountdownInfo().enabled) {
                return new SuperBiggerBannerView(context);
            } else {
                return new SuperBannerAdView(context);
            }
        } else if (actionType == 7) {
            return new RewardEndCardView(context);
        } else {
            return createDefault(ad, context, actionType);
        }
    }

    private static boolean isSpecialLayout(Context context, AdInfo ad, int actionType) {
        boolean isVideoLandscape;
        // For type 45 with countdown info, getCount is compared with ORIENTATION_LANDSCAPE (2). In
        // every other case the device orientation is used.
        if (actionType == 45 && ad.getCountdownInfo() != null) {
            isVideoLandscape = (ad.getCountdownInfo().getCount() == Configuration.ORIENTATION_LANDSCAPE);
        } else {
            isVideoLandscape = context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        }
        // Only types 7 and 45 can be special: material type 104 in landscape, or template type 4
        // in portrait.
        if (actionType == 7 || actionType == 45) {
            if (ad.getMaterialType() == 104 && isVideoLandscape) {
                return true;
            } else if (ad.getTemplateType() == 4 && !isVideoLandscape) {
                return true;
            }
        }

        return false;
    }

}
