/*
 * Wraps one AdInfo for an entry in the exit float list; the ad is fixed at construction and only
 * read afterwards.
 */
package com.vivo.mobilead.unified.exitFloat;

import com.vivo.ad.model.AdInfo;

/** An ad shown in the exit float list, as AdReportUtils.reportExitFloatList reports it. */
public class ExitFloatItem {
    private final AdInfo adInfo;

    public ExitFloatItem(AdInfo adInfo) {
        this.adInfo = adInfo;
    }

    public AdInfo getAdInfo() {
        return adInfo;
    }
}
