/*
 * Wraps a non-empty URL in an AdRequestInfo and passes it to ReportManager's singleton.
 */
package com.vivo.mobilead.util;

import android.text.TextUtils;

import com.vivo.mobilead.data.AdRequestInfo;
import com.vivo.mobilead.manager.ReportManager;

/** Sends the report URL that the config names for a native ad kind. */
public class AdTypeReporter {
    public static void report(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // Null and empty URLs returned early, so ReportManager only ever receives a set report
        // URL.
        AdRequestInfo info = new AdRequestInfo(url, AdTypeReporter.class.getSimpleName());
        info.setReportUrl(url);
        ReportManager.getInstance().report(info);
    }
}
