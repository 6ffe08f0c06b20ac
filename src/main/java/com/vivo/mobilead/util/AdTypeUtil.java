/*
 * Adds two readers of AdInfo that tolerate null to the helpers inherited from AdInfoUtils.
 */
package com.vivo.mobilead.util;

import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.DisplayConfig;

/** The ad's material type and display config; its name, icon and the rest are read by AdInfoUtils. */
public class AdTypeUtil extends AdInfoUtils {

    public static int getMaterialType(AdInfo adInfo) {
        // A null ad reads as material type 0.
        return adInfo == null ? 0 : adInfo.getMaterialType();
    }

    public static DisplayConfig getDisplayConfig(AdInfo adInfo) {
        // Null when the ad or its play config is missing, and otherwise the value is the play
        // config's getReportConfig.
        return adInfo == null || adInfo.getPlayConfig() == null ? null : adInfo.getPlayConfig().getReportConfig();
    }
}
