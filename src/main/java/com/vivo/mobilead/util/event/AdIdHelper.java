/*
 * Gives an ad a fresh random ticket, which the event classes use as their listener key, when its
 * play config asks for event handling. ensureAdIds applies the same rule to each ad in a list.
 */
package com.vivo.mobilead.util.event;

import android.text.TextUtils;

import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.AdItem;

import java.util.List;
import java.util.UUID;

import app.decode.StringDecoderB;

/**
 * Desc: 为广告补充流程Id，作为事件监听Id
 **/

public class AdIdHelper {
    public static String generateId() {
        // Builds the id from a random UUID with every occurrence of the decoded string removed.
        return UUID.randomUUID().toString().replace(StringDecoderB.decode(new byte[]{59}, 22), "");
    }

    public static void ensureAdId(AdInfo adInfo) {
        // Ads without a play config keep whatever ticket they already have.
        if (adInfo != null && adInfo.getPlayConfig() != null) {
            AdConfig adConfig = adInfo.getPlayConfig();
            int delayMode = adConfig.getDelayTime();
            int cacheMode = adConfig.getCacheSize();
            //任一事件模式开启时生成Id
            if (delayMode != 0 || cacheMode != 0) {
                // A non-zero delay-time or cache-size value replaces any existing ticket, so
                // calling this twice on one ad changes its key.
                adInfo.setTicket(generateId());
            }
            //未设置Id，但首个条目时长超过10时补充
            if (TextUtils.isEmpty(adInfo.getTicket())) {
                List<AdItem> list = adInfo.getPlayConfig().getSlotList();
                if (list != null && list.size() > 0) {
                    AdItem adItem = list.get(0);
                    // Only the first slot decides: a duration of 11 gets an id, 10 does not.
                    if (adItem != null && adItem.getDuration() > 10) {
                        adInfo.setTicket(generateId());
                    }
                }
            }
            //未设置Id且gapTime为1时补充
            if (TextUtils.isEmpty(adInfo.getTicket()) && adConfig.getGapTime() == 1) {
                // The gap-time rule applies only when the ad still has no ticket after the earlier
                // rules.
                adInfo.setTicket(generateId());
            }
        }
    }

    public static void ensureAdIds(List<AdInfo> adInfos) {
        if (adInfos != null && !adInfos.isEmpty()) {
            for (AdInfo adInfo : adInfos) {
                ensureAdId(adInfo);
            }
        }
    }
}
