/*
 * Puts the request details into a flat map and passes it to send. send appends the map to the
 * report URL and hands the result to ReportManager. reportEventDetail stores all ten arguments
 * under short keys, whatever their values. send is package-private, so other classes in this
 * package can report maps of their own.
 */
package com.vivo.mobilead.util;

import com.vivo.mobilead.data.AdRequestInfo;
import com.vivo.mobilead.manager.ReportManager;
import com.vivo.mobilead.model.AdUrls;

import java.util.HashMap;
import java.util.Map;

/** Reports what an ad request brought: position, channel, material, the reason an ad was refused, counts. */
public class ReportUtil {
    public static void reportEventDetail(String positionId, String channelId, String materialType, String graphicType,
            String requestId, String monitorUrl, String reportTag, String adCount, String legalCount, String requestType) {
        Map<String, String> params = new HashMap<>();
        params.put("position", positionId);
        params.put("channel", channelId);
        params.put("material", materialType);
        params.put("graphic", graphicType);
        params.put("request", requestId);
        params.put("monitor", monitorUrl);
        params.put("tag", reportTag);
        params.put("count", adCount);
        params.put("legal", legalCount);
        params.put("type", requestType);
        // The request id goes into the params and also, on its own, into the AdRequestInfo that
        // send builds.
        send(requestId, params);
    }

    /** Sends the params to the ad server's report URL; ReportManager keeps what fails. */
    static void send(String requestId, Map<String, String> params) {
        AdRequestInfo info = new AdRequestInfo(requestId, ReportUtil.class.getSimpleName());
        // The params are appended to AD_REPORT_URL, so the whole report is carried in the URL.
        info.setReportUrl(AdRequestInfo.appendParams(AdUrls.AD_REPORT_URL, params));
        ReportManager.getInstance().report(info);
    }
}
