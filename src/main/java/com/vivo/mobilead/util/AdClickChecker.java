/*
 * A null ad is never clickable, and an ad without play config always is. Otherwise one bit of the
 * config's minimum interval decides whether the tap counts.
 */
package com.vivo.mobilead.util;

import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.AdInfo;

/**
 * Whether a tap on an ad's card (not its button) is a click: the ad's config allows it when its click-area bit
 * (bit 2 of the interval field, as the reward views read it) is set, or when the ad has no config.
 */
public class AdClickChecker {
    public static boolean canHandleClick(AdInfo adInfo) {
        if (adInfo == null) {
            return false;
        }
        AdConfig config = adInfo.getPlayConfig();
        return config == null || AdIntentLauncher.extractBit(config.getMinInterval(), 2) == 1;
    }
}
