/*
 * Checks whether an ad may use the hybrid platform, then sends a request built from the ad's
 * feedback info. sendHybridReport needs the play config's plugin flag and sends its request in an
 * anonymous task that only logs the result. sendItemRequest and setTextForType instead need a tag
 * item matching a code and level, plus the material and recommend checks in checkHybridReady. They
 * then queue a HybridRequestTask or set the item's label on a TextView. findItem is the shared
 * lookup, and describeErrorCode turns result codes into text.
 */
package com.vivo.mobilead.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.AdMaterial;
import com.vivo.ad.model.AdNotice;
import com.vivo.ad.model.ItemModel;
import com.vivo.hybrid.sdk.Hybrid;
import com.vivo.hybrid.sdk.Request;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.util.List;

import app.decode.StringDecoderB;
import app.decode.StringDecryptor;

public class HybridAdHelper {

    /**
     * Public entry to findItem, so it returns null under the same conditions (no ad, no play
     * config, no tag list, no match).
     */
    public static ItemModel getAdItem(AdInfo adInfo, int code, int level) {
        return findItem(adInfo, code, level);
    }

    /**
     * Returns silently unless isHybridAvailable passes. The request is built and sent inside a
     * SafeRunnable handed to TaskExecutor.runNow, so the feedback info is read when the task runs,
     * not when the check ran.
     */
    public static void sendHybridReport(final Context context, final AdInfo adInfo) {
        if (!isHybridAvailable(context, adInfo)) {
            return;
        }
        TaskExecutor.runNow(new SafeRunnable() {
            @Override
            public void safelyRun() {
                // isHybridAvailable rejected a null feedback info before this task was queued.
                final AdNotice feedback = adInfo.getFeedbackInfo();
                Request request = new Request(StringDecryptor.decrypt2(new byte[]{}, 20));
                request.addParam(StringDecoderB.decode(new byte[]{}, 3), feedback.getUrl());
                request.addParam(StringDecoderB.decode(new byte[]{}, 82), context.getPackageName());
                request.addParam(StringDecoderB.decode(new byte[]{}, 240), StringDecoderB.decode(new byte[]{}, 29));
                request.addParam(StringDecryptor.decrypt2(new byte[]{}, 79), false);
                request.addParam(StringDecoderB.decode(new byte[]{}, 206), true);
                // The callback only logs, and nothing reaches the caller. Code 0, code -600 and
                // every other code each take their own log branch.
                Hybrid.execute(context, request, new Hybrid.Callback() {
                    @Override
                    public void callback(int code, String msg) {
                        if (code == 0) {
                            AdLogger.logInfo(StringDecryptor.decrypt2(new byte[]{}, 174), StringDecryptor.decrypt2(new byte[]{}, 24) + code + StringDecoderB.decode(new byte[]{}, 242) + msg);
                        } else if (code == -600) {
                            AdLogger.logInfo(StringDecoderB.decode(new byte[]{}, 16), StringDecryptor.decrypt2(new byte[]{}, 126) + code + StringDecryptor.decrypt2(new byte[]{}, 201) + msg);
                        } else {
                            AdLogger.logInfo(StringDecoderB.decode(new byte[]{}, 37), StringDecoderB.decode(new byte[]{}, 242) + code + StringDecoderB.decode(new byte[]{}, 173) + msg);
                        }
                    }
                });
            }
        });
    }

    /**
     * Delegates to describeErrorCode, so codes it does not know still yield a message, with the
     * number embedded.
     */
    public static String getErrorMessage(int code) {
        return describeErrorCode(code);
    }

    /**
     * Checks in order: context present, ad with play config whose plugin flag is set, feedback
     * info present, platform installed. It passes false to checkHybridReady, so the
     * reward-material and recommend checks are skipped here.
     */
    private static boolean isHybridAvailable(Context context, AdInfo adInfo) {
        if (context == null) {
            return false;
        }
        if (adInfo == null || adInfo.getPlayConfig() == null || !adInfo.getPlayConfig().isPluginFlag()) {
            return false;
        }
        if (adInfo.getFeedbackInfo() == null) {
            return false;
        }
        if (!checkHybridReady(context, adInfo, false)) {
            return false;
        }
        return true;
    }

    /**
     * Fire and forget: nothing is returned, and failing any condition in isItemAvailable means no
     * task is queued.
     */
    public static void sendItemRequest(Context context, AdInfo adInfo, int code, int level) {
        if (!isItemAvailable(context, adInfo, code, level)) {
            return;
        }
        TaskExecutor.runNow(new HybridRequestTask(adInfo, context, code, level));
    }

    /**
     * Unlike isHybridAvailable, this ignores the plugin flag but needs a tag list and a matching
     * item, and passes true so checkHybridReady also applies its material checks.
     */
    private static boolean isItemAvailable(Context context, AdInfo adInfo, int code, int level) {
        if (context == null) {
            return false;
        }
        if (adInfo == null || adInfo.getPlayConfig() == null || adInfo.getPlayConfig().getTagList() == null) {
            return false;
        }
        if (adInfo.getFeedbackInfo() == null) {
            return false;
        }
        // For example, code 3 with level 1 passes only if some tag item reports getCode 3 and
        // getLevel 1.
        if (findItem(adInfo, code, level) == null) {
            return false;
        }
        if (!checkHybridReady(context, adInfo, true)) {
            return false;
        }
        return true;
    }

    /**
     * Codes -500, -404 and -8 through 0 each map to their own fixed text. Any other code, such as
     * -600 or 7, falls to the default, which places the number between two fixed strings.
     */
    private static String describeErrorCode(int code) {
        String msg;
        switch (code) {
            case -500:
                msg = StringDecoderB.decode(new byte[]{}, 71);
                break;
            case -404:
                msg = StringDecoderB.decode(new byte[]{}, 132);
                break;
            case -8:
                msg = StringDecoderB.decode(new byte[]{}, 113);
                break;
            case -7:
                msg = StringDecoderB.decode(new byte[]{}, 147);
                break;
            case -6:
                msg = StringDecryptor.decrypt2(new byte[]{}, 52);
                break;
            case -5:
                msg = StringDecryptor.decrypt2(new byte[]{}, 100);
                break;
            case -4:
                msg = StringDecryptor.decrypt2(new byte[]{}, 5);
                break;
            case -3:
                msg = StringDecoderB.decode(new byte[]{}, 172);
                break;
            case -2:
                msg = StringDecoderB.decode(new byte[]{}, 233);
                break;
            case -1:
                msg = StringDecoderB.decode(new byte[]{}, 107);
                break;
            case 0:
                msg = StringDecryptor.decrypt2(new byte[]{}, 85);
                break;
            default:
                msg = StringDecryptor.decrypt2(new byte[]{}, 0) + code + StringDecoderB.decode(new byte[]{}, 145);
                break;
        }
        return msg;
    }

    /**
     * A linear scan in list order where the first item matching both code and level wins, so later
     * duplicates are never returned.
     */
    private static ItemModel findItem(AdInfo adInfo, int code, int level) {
        if (adInfo == null || adInfo.getPlayConfig() == null) {
            return null;
        }
        List<ItemModel> items = adInfo.getPlayConfig().getTagList();
        if (items == null) {
            return null;
        }
        for (ItemModel item : items) {
            if (item.getCode() == code && item.getLevel() == level) {
                return item;
            }
        }
        return null;
    }

    /**
     * Returns false when the platform is not installed. With checkMaterial true, it also returns
     * false when the reward info reports activate() == 1 with a non-empty tag, or when
     * AdInfoUtils.isRecommendValid holds.
     */
    private static boolean checkHybridReady(Context context, AdInfo adInfo, boolean checkMaterial) {
        // 检查 Hybrid 平台是否已安装
        if (!Hybrid.isHybridPlatformInstalled(context)) {
            return false;
        }

        if (checkMaterial) {
            // Only reached with checkMaterial true, from isItemAvailable, which has already
            // rejected a null adInfo.
            AdMaterial material = adInfo.getRewardInfo();
            if (material != null) {
                if (material.activate() == 1 && !TextUtils.isEmpty(material.getTag())) {
                    return false;
                }
            }
            if (AdInfoUtils.isRecommendValid(adInfo)) {
                return false;
            }
        }

        return true;
    }

    /**
     * Sets the label only when every isItemAvailable condition holds and textView is non-null;
     * otherwise the view keeps its current text.
     */
    private static void setItemText(Context context, AdInfo adInfo, int code, int level, TextView textView) {
        if (!isItemAvailable(context, adInfo, code, level)) {
            return;
        }
        ItemModel item = findItem(adInfo, code, level);
        if (textView != null && item != null) {
            textView.setText(item.getLabel());
        }
    }

    /**
     * Maps a view type to an item code, always at level 1. Types 1, 4, 5 and 6 keep their number,
     * type 2 looks up code 3, and type 3 looks up code 2. Any other type, such as 0 or 7, does
     * nothing.
     */
    public static void setTextForType(Context context, int type, AdInfo adInfo, TextView textView) {
        if (type == 1) {
            setItemText(context, adInfo, 1, 1, textView);
        } else if (type == 2) {
            setItemText(context, adInfo, 3, 1, textView);
        } else if (type == 3) {
            setItemText(context, adInfo, 2, 1, textView);
        } else if (type == 4) {
            setItemText(context, adInfo, 4, 1, textView);
        } else if (type == 6) {
            setItemText(context, adInfo, 6, 1, textView);
        } else if (type == 5) {
            setItemText(context, adInfo, 5, 1, textView);
        }
    }
}
