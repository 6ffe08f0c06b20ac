package com.vivo.mobilead.util;

import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.data.AdRequestInfo;
import com.vivo.mobilead.manager.ReportManager;
import com.vivo.mobilead.model.AdUrls;

import java.util.HashMap;
import java.util.Map;

/** Reports what became of an ad's click (the app, deep link or page it opened): one report URL each, sent by ReportManager. */
public class AdReportHelper2 {

    public static void sendAdReport(AdInfo adInfo, int action, int result, String reason, String slotId) {
        report(adInfo, slotId, "action", String.valueOf(action), "result", String.valueOf(result), "reason", reason);
    }

    public static void reportAdEvent(AdInfo adInfo, String type, String scene, String result, String requestId) {
        report(adInfo, requestId, "type", type, "scene", scene, "result", result);
    }

    public static void reportDeepLinkResult(AdInfo adInfo, int status, int code, String message, String token, int actionType,
            int extra, String traceId) {
        report(adInfo, token, "action", "deeplink", "result", String.valueOf(status), "code", String.valueOf(code),
                "reason", message, "actionType", String.valueOf(actionType), "extra", String.valueOf(extra), "trace", traceId);
    }

    public static void reportLaunchResult(AdInfo adInfo, int status, int code, String message, String token, int actionType,
            int extra, String traceId) {
        report(adInfo, token, "action", "launch", "result", String.valueOf(status), "code", String.valueOf(code),
                "reason", message, "actionType", String.valueOf(actionType), "extra", String.valueOf(extra), "trace", traceId);
    }

    public static void reportBannerResult(AdInfo adInfo, int status, String token, int actionType, int extra, String traceId) {
        report(adInfo, token, "action", "banner", "result", String.valueOf(status), "actionType", String.valueOf(actionType),
                "extra", String.valueOf(extra), "trace", traceId);
    }

    public static void reportOpenState(AdInfo adInfo, int state, String reason) {
        report(adInfo, null, "action", "open", "result", String.valueOf(state), "reason", reason);
    }

    /** The time (ms) that a text such as a request id holds, 0 when it holds none. */
    public static long parseTimestamp(String text) {
        try {
            return Long.parseLong(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static void report(AdInfo adInfo, String slotId, String... pairs) {
        if (adInfo == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("id", adInfo.getAdId());
        params.put("slot", slotId);
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            params.put(pairs[i], pairs[i + 1]);
        }
        AdRequestInfo info = new AdRequestInfo(adInfo.getAdId(), slotId);
        info.setReportUrl(AdRequestInfo.appendParams(AdUrls.AD_REPORT_URL, params));
        ReportManager.getInstance().report(info);
    }
}
