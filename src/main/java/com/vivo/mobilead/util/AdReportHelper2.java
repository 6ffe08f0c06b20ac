/*
 * Builds and sends event reports for an ad. Each public method names its event through an "action"
 * value (or a type) and passes flat key-value pairs to report. report adds the ad's id and a slot
 * or token, builds the report URL from AD_REPORT_URL through AdRequestInfo.appendParams, and hands
 * one AdRequestInfo to ReportManager. Nothing is sent when adInfo is null, and numbers are turned
 * into text with String.valueOf.
 */
package com.vivo.mobilead.util;

import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.data.AdRequestInfo;
import com.vivo.mobilead.manager.ReportManager;
import com.vivo.mobilead.model.AdUrls;
import com.vivo.mobilead.model.ClickInfo;

import java.util.HashMap;
import java.util.Map;

/** Reports what became of an ad's click (the app, deep link or page it opened): one report URL each, sent by ReportManager. */
public class AdReportHelper2 {

    public static void sendAdReport(AdInfo adInfo, int action, int result, String reason, String slotId) {
        // The action is the caller's numeric code rather than a fixed name. For example, action 2
        // with result 0 sends action=2 and result=0, with slotId as the slot.
        report(adInfo, slotId, "action", String.valueOf(action), "result", String.valueOf(result), "reason", reason);
    }

    public static void reportAdEvent(AdInfo adInfo, String type, String scene, String result, String requestId) {
        // Sends no action key: the event is named only by type and scene, with requestId as the
        // slot.
        report(adInfo, requestId, "type", type, "scene", scene, "result", result);
    }

    public static void reportDeepLinkResult(AdInfo adInfo, int status, int code, String message, String token, int actionType,
            int extra, String traceId) {
        // Deep-link and launch outcomes share one set of keys and differ only in the action value.
        report(adInfo, token, "action", "deeplink", "result", String.valueOf(status), "code", String.valueOf(code),
                "reason", message, "actionType", String.valueOf(actionType), "extra", String.valueOf(extra), "trace", traceId);
    }

    public static void reportLaunchResult(AdInfo adInfo, int status, int code, String message, String token, int actionType,
            int extra, String traceId) {
        report(adInfo, token, "action", "launch", "result", String.valueOf(status), "code", String.valueOf(code),
                "reason", message, "actionType", String.valueOf(actionType), "extra", String.valueOf(extra), "trace", traceId);
    }

    public static void reportBannerResult(AdInfo adInfo, int status, String token, int actionType, int extra, String traceId) {
        // Banner outcomes carry no code or reason, unlike deep links and launches.
        report(adInfo, token, "action", "banner", "result", String.valueOf(status), "actionType", String.valueOf(actionType),
                "extra", String.valueOf(extra), "trace", traceId);
    }

    /** A download that the ad's page started, with (0) or without (1) a tap on the page. */
    public static void reportAdStatus(AdInfo adInfo, String token, int status) {
        // The token fills the slot; for example, status 0 sends result=0, a download after a tap.
        report(adInfo, token, "action", "pageDownload", "result", String.valueOf(status));
    }

    /** An event that the interactive ad's page reports. */
    public static void reportJsEvent(AdInfo adInfo, String eventType, String data) {
        // No token is given, so the slot is null, as in every report here that passes null.
        report(adInfo, null, "action", "js", "type", eventType, "data", data);
    }

    /** A click on the ad's landing page: what became of it, the click's type and area, and the page's proxy URL. */
    public static void reportAdEvent(AdInfo adInfo, int status, ClickInfo clickInfo, String position, boolean auto,
            String proxyUrl) {
        // clickInfo must be non-null, because its token is read here before report checks adInfo;
        // the same holds for every report that takes a ClickInfo.
        report(adInfo, clickInfo.token, "action", "click", "result", String.valueOf(status), "position", position,
                "clickType", String.valueOf(clickInfo.clickType), "area", String.valueOf(clickInfo.area),
                "auto", String.valueOf(auto), "proxy", proxyUrl);
    }

    public static void reportOpenState(AdInfo adInfo, int state, String reason) {
        report(adInfo, null, "action", "open", "result", String.valueOf(state), "reason", reason);
    }

    /** The ad's apk download: started (by the given button and kind), resumed, ended (1 done, 0 failed with code), finished. */
    public static void reportDownloadStart(AdInfo adInfo, int button, int kind, String deviceInfo) {
        // Start and result both use action download; only the button/kind keys or the result/code
        // keys tell them apart.
        report(adInfo, null, "action", "download", "button", String.valueOf(button), "kind", String.valueOf(kind),
                "device", deviceInfo);
    }

    public static void reportDownloadResume(AdInfo adInfo, int button, String deviceInfo) {
        report(adInfo, null, "action", "resume", "button", String.valueOf(button), "device", deviceInfo);
    }

    public static void reportDownloadResult(AdInfo adInfo, int result, int code, String deviceInfo) {
        report(adInfo, null, "action", "download", "result", String.valueOf(result), "code", String.valueOf(code),
                "device", deviceInfo);
    }

    public static void reportDownloadFinish(AdInfo adInfo, String deviceInfo) {
        // A finished download uses its own action, downloaded, separate from the start and result
        // events above.
        report(adInfo, null, "action", "downloaded", "device", deviceInfo);
    }

    /** The ad's apk install: the installer opened, whether it was left (1) or timed out (0), the app installed (1) or not. */
    public static void reportInstallStart(AdInfo adInfo) {
        // The installer opening and its outcome share action install, and the opening has no
        // result key; the app's installed state uses action installed instead.
        report(adInfo, null, "action", "install");
    }

    public static void reportInstallResult(AdInfo adInfo, int result) {
        report(adInfo, null, "action", "install", "result", String.valueOf(result));
    }

    public static void reportInstallState(AdInfo adInfo, int state) {
        report(adInfo, null, "action", "installed", "result", String.valueOf(state));
    }

    /** A reward video's playback: started, stopped before its end (after playTime ms), ended at position of duration, failed. */
    public static void reportVideoStart(AdInfo adInfo, String token, String traceId, String sourceType) {
        // Playback events carry the token as the slot and the trace id and source type as separate
        // keys.
        report(adInfo, token, "action", "videoStart", "trace", traceId, "source", sourceType);
    }

    public static void reportVideoInterrupt(AdInfo adInfo, String token, String traceId, String sourceType, long playTime,
            String videoUrl) {
        // playTime is sent in ms as decimal text; for example, 4200 gives playTime=4200.
        report(adInfo, token, "action", "videoInterrupt", "trace", traceId, "source", sourceType,
                "playTime", String.valueOf(playTime), "url", videoUrl);
    }

    public static void reportVideoComplete(AdInfo adInfo, int position, int duration, int scene, String token, String traceId) {
        // Position and duration go out as passed; for example, 15000 and 15000 report a video
        // played to its end.
        report(adInfo, token, "action", "videoEnd", "position", String.valueOf(position), "duration", String.valueOf(duration),
                "scene", String.valueOf(scene), "trace", traceId);
    }

    public static void reportVideoError(AdInfo adInfo, int scene, String token, String traceId) {
        report(adInfo, token, "action", "videoError", "scene", String.valueOf(scene), "trace", traceId);
    }

    /** A reward ad's page loaded (result 1) or failed (0, with code). */
    public static void reportAdResult(AdInfo adInfo, String type, String id, String reason, int result, int code) {
        // No slot is sent; the load attempt is identified by loadId instead.
        report(adInfo, null, "action", "load", "type", type, "loadId", id, "reason", reason, "result", String.valueOf(result),
                "code", String.valueOf(code));
    }

    /** A reward ad was shown; its exposure started and was counted (after the exposure delay). */
    public static void reportShow(AdInfo adInfo, String token, String traceId, String sourceType, int scene, String reportId,
            int showMode) {
        // Both show overloads use action show; the second adds icon, position, reason and
        // visibility keys.
        report(adInfo, token, "action", "show", "trace", traceId, "source", sourceType, "scene", String.valueOf(scene),
                "report", reportId, "mode", String.valueOf(showMode));
    }

    public static void reportShow(AdInfo adInfo, int iconStatus, String token, String traceId, String sourceType, int position,
            int scene, String reason, int mode, int visibility) {
        report(adInfo, token, "action", "show", "icon", String.valueOf(iconStatus), "trace", traceId, "source", sourceType,
                "position", String.valueOf(position), "scene", String.valueOf(scene), "reason", reason,
                "mode", String.valueOf(mode), "visibility", String.valueOf(visibility));
    }

    public static void reportExposeStart(AdInfo adInfo, String token, String traceId, String sourceType, int scene, String reportId) {
        // Exposure start and counted exposure are told apart by action exposeStart versus expose.
        report(adInfo, token, "action", "exposeStart", "trace", traceId, "source", sourceType, "scene", String.valueOf(scene),
                "report", reportId);
    }

    public static void reportExpose(AdInfo adInfo, String token, String traceId, String sourceType, int scene, String reportId,
            int mode) {
        report(adInfo, token, "action", "expose", "trace", traceId, "source", sourceType, "scene", String.valueOf(scene),
                "report", reportId, "mode", String.valueOf(mode));
    }

    public static void reportExpose(AdInfo adInfo, int iconStatus, String token, String traceId, String sourceType, int position,
            int scene, String area, int mode, String reason, int type, int visibility) {
        // The longer expose overload adds icon, position, area, reason, type and visibility keys.
        report(adInfo, token, "action", "expose", "icon", String.valueOf(iconStatus), "trace", traceId, "source", sourceType,
                "position", String.valueOf(position), "scene", String.valueOf(scene), "area", area, "mode", String.valueOf(mode),
                "reason", reason, "type", String.valueOf(type), "visibility", String.valueOf(visibility));
    }

    /** A click on a reward ad: where it fell and what became of it. */
    public static void reportClick(AdInfo adInfo, ClickInfo clickInfo, String clickExtra, String sourceType, String area,
            int type, String reportId) {
        // The trace comes from clickInfo.platformName, and the result from clickInfo.result.
        report(adInfo, clickInfo.token, "action", "click", "trace", clickInfo.platformName, "result", String.valueOf(clickInfo.result),
                "extra", clickExtra, "source", sourceType, "area", area, "type", String.valueOf(type), "report", reportId);
    }

    public static void reportClick(AdInfo adInfo, int iconStatus, ClickInfo clickInfo, String sourceType) {
        report(adInfo, clickInfo.token, "action", "click", "icon", String.valueOf(iconStatus), "trace", clickInfo.platformName,
                "result", String.valueOf(clickInfo.result), "area", String.valueOf(clickInfo.area), "source", sourceType);
    }

    public static void reportClickResult(AdInfo adInfo, int status, ClickInfo clickInfo, String sourceType, boolean auto,
            String area, int type) {
        // status is the outcome of the click, while the click's own result goes under the key
        // "click".
        report(adInfo, clickInfo.token, "action", "clickResult", "result", String.valueOf(status), "trace", clickInfo.platformName,
                "click", String.valueOf(clickInfo.result), "source", sourceType, "auto", String.valueOf(auto), "area", area,
                "type", String.valueOf(type));
    }

    /** A click in the reward ad's leave panel: the app's state (1 not installed, 2 installed, 3 opened, 4 not installed for a direct launch). */
    public static void reportBehavior(AdInfo adInfo, int status, ClickInfo clickInfo, String sourceType, boolean auto, String proxyUrl,
            int type, Map<String, String> extras) {
        // extras must be non-null. Copying it first means the fixed keys below override any extra
        // with the same name; for example, an extra "type" is replaced by the type argument.
        Map<String, String> params = new HashMap<>(extras);
        params.put("action", "behavior");
        params.put("result", String.valueOf(status));
        params.put("trace", clickInfo.platformName);
        params.put("click", String.valueOf(clickInfo.result));
        params.put("area", String.valueOf(clickInfo.area));
        params.put("source", sourceType);
        params.put("auto", String.valueOf(auto));
        params.put("proxy", proxyUrl);
        params.put("type", String.valueOf(type));
        // Flattens the map into alternating key and value entries for report. HashMap order does
        // not matter, because report rebuilds a map from them.
        String[] pairs = new String[params.size() * 2];
        int i = 0;
        for (Map.Entry<String, String> entry : params.entrySet()) {
            pairs[i++] = entry.getKey();
            pairs[i++] = entry.getValue();
        }
        report(adInfo, clickInfo.token, pairs);
    }

    /** The reward ad's leave panel was shown. */
    public static void reportRetainShow(int scene, int retainType, AdInfo adInfo, String token, String traceId, String sourceType,
            int mode) {
        // The slot is the token; scene, retain type and mode are sent as decimal text.
        report(adInfo, token, "action", "retainShow", "scene", String.valueOf(scene), "retain", String.valueOf(retainType),
                "trace", traceId, "source", sourceType, "mode", String.valueOf(mode));
    }

    /** A reward ad closed (at position ms, for the reason), skipped, closed after its reward, or with a reason text. */
    public static void reportClose(AdInfo adInfo, String token, String traceId, int scene, int position, int reason) {
        // A plain close sends the numeric reason only; reportCloseWithReason below adds the reason
        // text, a type and extra.
        report(adInfo, token, "action", "close", "trace", traceId, "scene", String.valueOf(scene), "position", String.valueOf(position),
                "reason", String.valueOf(reason));
    }

    public static void reportCloseWithReason(AdInfo adInfo, String token, String traceId, int scene, int position, int reason,
            String reasonText, int type, String extra) {
        report(adInfo, token, "action", "close", "trace", traceId, "scene", String.valueOf(scene), "position", String.valueOf(position),
                "reason", String.valueOf(reason), "text", reasonText, "type", String.valueOf(type), "extra", extra);
    }

    public static void reportSkip(AdInfo adInfo, String token) {
        // Skipping and closing after the reward each send only their action, besides the id and
        // slot.
        report(adInfo, token, "action", "skip");
    }

    public static void reportAdWithListItem(AdInfo adInfo, String token) {
        report(adInfo, token, "action", "closeRewarded");
    }

    /** An end card or page that the reward ad showed (the event), a tap on its feedback entry, and its interaction times. */
    public static void reportDisplayEvent(AdInfo adInfo, String event, String token, String extra) {
        // The display event name and extra go out as given, with the token as the slot.
        report(adInfo, token, "action", "display", "event", event, "extra", extra);
    }

    public static void reportFeedbackClick(AdInfo adInfo, String token) {
        report(adInfo, token, "action", "feedback");
    }

    public static void reportInteraction(AdInfo adInfo, String token, double duration, double rate, double endCardDuration) {
        // The doubles are written with String.valueOf; for example, 2.5 gives "2.5".
        report(adInfo, token, "action", "interaction", "duration", String.valueOf(duration), "rate", String.valueOf(rate),
                "endCard", String.valueOf(endCardDuration));
    }

    /** The time (ms) that a text such as a request id holds, 0 when it holds none. */
    public static long parseTimestamp(String text) {
        // "1500" gives 1500, while null, non-numeric text such as "abc", or a value outside long
        // range give 0.
        try {
            return Long.parseLong(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static void report(AdInfo adInfo, String slotId, String... pairs) {
        // A null ad drops the report without any notice.
        if (adInfo == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("id", adInfo.getAdId());
        params.put("slot", slotId);
        // Pairs are put after id and slot, so a pair with either key replaces them, and a later
        // duplicate key wins. A trailing key without a value is ignored; for example, 3 strings
        // give one pair.
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            params.put(pairs[i], pairs[i + 1]);
        }
        AdRequestInfo info = new AdRequestInfo(adInfo.getAdId(), slotId);
        info.setReportUrl(AdRequestInfo.appendParams(AdUrls.AD_REPORT_URL, params));
        ReportManager.getInstance().report(info);
    }
}
