/*
 * Builds and sends tracking reports for ad lifecycle events (show, click, close, error, download,
 * install, skip), for generic and detailed SDK events, and for a list of exit-float items. Each
 * method first checks one flag index in AdManager's report flags through AdIntentLauncher.isBitSet
 * and returns without sending when that check fails. It then fills a HashMap of query parameters,
 * replacing each null or empty value with the text "-10000". AdRequestInfo.appendParams merges the
 * map into a base address. The result is wrapped in an AdRequestInfo with a second string, given a
 * position id and an extra value where the method sets them, and passed to ReportManager's
 * singleton. The methods share no state: every parameter key and base string is produced by
 * StringDecryptor or StringDecoderB at call time, and each call builds its own map and request.
 */
package com.vivo.mobilead.util;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.decode.StringDecryptor;
import app.decode.StringDecoderB;

import org.json.JSONArray;
import org.json.JSONObject;

import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.AdTag;
import com.vivo.mobilead.data.AdRequestInfo;
import com.vivo.mobilead.manager.AdManager;
import com.vivo.mobilead.manager.ReportManager;
import com.vivo.mobilead.unified.exitFloat.ExitFloatItem;

/**
 * All members are static and the class holds no fields, so report methods can be called in any
 * order and independently of each other.
 */
public class AdReportUtils {

    /**
     * Reports an ad show when flag index 5 passes and adInfo is non-null. The ad's title, source
     * type, hybrid flag, landing url and material id go into params, along with the caller's
     * slotId and errorCode. adInfo's own slot id becomes the request's position id, and its
     * platform name becomes the extra value. For example, an ad with no reward info, called with a
     * null errorCode, sends "-10000" for both the material and error parameters.
     */
    public static void reportAdShow(AdInfo adInfo, String slotId, String errorCode) {
        // each report type is switched on by its own bit in the config mask
        if (!AdIntentLauncher.isBitSet(AdManager.getInstance().getReportFlags(), 5)) {
            return;
        }
        // A null adInfo ends the call silently, with no report and no exception, so callers get no
        // sign that nothing was sent.
        if (adInfo == null) {
            return;
        }
        // The hybrid flag is "1" when adInfo.isType9() is true and "0" otherwise. Show, close,
        // error and skip send this field; click, download and install do not.
        String hybridAdFlag = String.valueOf(adInfo.isType9() ? 1 : 0);
        String pkg = ScreenAndDeviceInfoUtils.getPackageName();
        // The material id starts empty so that, when there is no reward info, the fallback below
        // sends it as "-10000".
        String materialId = "";
        if (null != adInfo.getRewardInfo()) {
            // When reward info exists, its tag is turned into text by String.valueOf and sent as
            // the material id.
            materialId = String.valueOf(adInfo.getRewardInfo().getTag());
        }
        Map<String, String> params = new HashMap<>();
        // Fixed first entry: both its key and its value are decoded constants, so it is the same
        // on every show report whatever adInfo holds.
        params.put(StringDecryptor.decode(new byte[]{}, 152), StringDecoderB.decode(new byte[]{}, 95));

        String adTitle = adInfo.getTitle();
        if (TextUtils.isEmpty(adTitle)) {
            // "-10000" is the shared marker for a missing value across the whole class. The
            // parameter is still sent, carrying the marker instead of an empty string.
            adTitle = String.valueOf(-10000);
        }
        params.put(StringDecoderB.decode(new byte[]{}, 139), adTitle);
        // The source type is sent twice, under this key and again further down under the key used
        // for adv, both from adInfo.getSourceType().
        String dspMode = String.valueOf(adInfo.getSourceType());
        if (TextUtils.isEmpty(dspMode)) {
            dspMode = String.valueOf(-10000);
        }
        params.put(StringDecryptor.decode(new byte[]{}, 203), dspMode);
        if (TextUtils.isEmpty(hybridAdFlag)) {
            hybridAdFlag = String.valueOf(-10000);
        }
        params.put(StringDecryptor.decode(new byte[]{}, 43), hybridAdFlag);
        String ldp = adInfo.getLandingUrl();
        if (TextUtils.isEmpty(ldp)) {
            ldp = String.valueOf(-10000);
        }
        params.put(StringDecoderB.decode(new byte[]{}, 118), ldp);
        // Reassigning the slotId parameter only changes the local copy; the caller's value is
        // untouched.
        if (TextUtils.isEmpty(slotId)) {
            slotId = String.valueOf(-10000);
        }
        params.put(StringDecryptor.decode(new byte[]{}, 107), slotId);
        if (TextUtils.isEmpty(materialId)) {
            materialId = String.valueOf(-10000);
        }
        params.put(StringDecryptor.decode(new byte[]{}, 197), materialId);
        if (TextUtils.isEmpty(errorCode)) {
            errorCode = String.valueOf(-10000);
        }
        params.put(StringDecoderB.decode(new byte[]{}, 190), errorCode);
        String adv = String.valueOf(adInfo.getSourceType());
        if (TextUtils.isEmpty(adv)) {
            adv = String.valueOf(-10000);
        }
        params.put(StringDecoderB.decode(new byte[]{}, 12), adv);
        // The finished map is merged into the decoded base address. The resulting url, together
        // with a second decoded string, forms the request sent below.
        String url = AdRequestInfo.appendParams(StringDecryptor.decode(new byte[]{}, 227), params);
        AdRequestInfo adRequestInfo = new AdRequestInfo(url, StringDecryptor.decode(new byte[]{}, 203));
        // The position id comes from adInfo.getSlotId(), not from the slotId argument already
        // placed in params, so the two can differ on one report.
        String tagId = adInfo.getSlotId();
        tagId = TextUtils.isEmpty(tagId) ? String.valueOf(-10000) : tagId;
        adRequestInfo.setPosId(tagId);
        // The platform name, or "-10000" when it is empty, travels as the request's extra value
        // rather than as a query parameter.
        String source = adInfo.getPlatformName();
        source = TextUtils.isEmpty(source) ? String.valueOf(-10000) : source;
        adRequestInfo.setExtra(source);
        // Sending is the last step. Nothing from report is read here, so this method neither waits
        // for the outcome nor reports it to the caller.
        ReportManager.getInstance().report(adRequestInfo);
    }

    /**
     * Sends a click report through the same pipeline as reportAdShow, also gated by flag index 5.
     * It omits the hybrid flag, so its params get eight puts: the fixed entry, title, source type,
     * landing url, slot id, material id, error code and source type again.
     */
    public static void reportAdClick(AdInfo adInfo, String slotId, String errorCode) {
        if (!AdIntentLauncher.isBitSet(AdManager.getInstance().getReportFlags(), 5)) {
            return;
        }
        if (adInfo == null) {
            return;
        }
        // The device package name is fetched at the start of each ad event method, before params
        // are built.
        String pkg = ScreenAndDeviceInfoUtils.getPackageName();

        String materialId = "";
        if (null != adInfo.getRewardInfo()) {
            // As in reportAdShow, the material id is the reward tag as text, or "-10000" when
            // there is no reward info.
            materialId = String.valueOf(adInfo.getRewardInfo().getTag());
        }
        Map<String, String> params = new HashMap<>();
        params.put(StringDecoderB.decode(new byte[]{}, 52), StringDecryptor.decode(new byte[]{}, 75));

        String adTitle = adInfo.getTitle();
        if (TextUtils.isEmpty(adTitle)) {
            adTitle = String.valueOf(-10000);
        }
        params.put(StringDecryptor.decode(new byte[]{}, 197), adTitle);
        String dspMode = String.valueOf(adInfo.getSourceType());
        if (TextUtils.isEmpty(dspMode)) {
            dspMode = String.valueOf(-10000);
        }
        params.put(StringDecoderB.decode(new byte[]{}, 116), dspMode);
        String ldp = adInfo.getLandingUrl();
        if (TextUtils.isEmpty(ldp)) {
            ldp = String.valueOf(-10000);
        }
        params.put(StringDecryptor.decode(new byte[]{}, 9), ldp);
        if (TextUtils.isEmpty(slotId)) {
            slotId = String.valueOf(-10000);
        }
        params.put(StringDecoderB.decode(new byte[]{}, 237), slotId);
        if (TextUtils.isEmpty(materialId)) {
            materialId = String.valueOf(-10000);
        }
        params.put(StringDecryptor.decode(new byte[]{}, 33), materialId);
        if (TextUtils.isEmpty(errorCode)) {
            errorCode = String.valueOf(-10000);
        }
        params.put(StringDecoderB.decode(new byte[]{}, 69), errorCode);
        String adv = String.valueOf(adInfo.getSourceType());
        if (TextUtils.isEmpty(adv)) {
            adv = String.valueOf(-10000);
        }
        params.put(StringDecryptor.decode(new byte[]{}, 166), adv);
        String url = AdRequestInfo.appendParams(StringDecryptor.decode(new byte[]{}, 155), params);
        AdRequestInfo adRequestInfo = new AdRequestInfo(url, StringDecryptor.decode(new byte[]{}, 20));

        // Position id and extra value follow the same rule as reportAdShow: adInfo's slot id and
        // platform name, each replaced by "-10000" when empty.
        String tagId = adInfo.getSlotId();
        tagId = TextUtils.isEmpty(tagId) ? String.valueOf(-10000) : tagId;
        adRequestInfo.setPosId(tagId);
        String source = adInfo.getPlatformName();
        source = TextUtils.isEmpty(source) ? String.valueOf(-10000) : source;
        adRequestInfo.setExtra(source);
        ReportManager.getInstance().report(adRequestInfo);
    }

    /**
     * Reports an ad close. It is gated by flag index 4 instead of 5, so close reports can be
     * enabled or disabled apart from the other ad events. Otherwise it sends the same fields as
     * reportAdShow, including the hybrid flag, and fills the request's position id and extra value
     * the same way.
     */
    public static void reportAdClose(AdInfo adInfo, String slotId, String errorCode) {
        if (!AdIntentLauncher.isBitSet(AdManager.getInstance().getReportFlags(), 4)) {
            return;
        }
        if (adInfo == null) {
            return;
        }
        // The hybrid flag is "1" only when adInfo.isType9() is true.
        String hybridAdFlag = String.valueOf(adInfo.isType9() ? 1 : 0);
        String pkg = ScreenAndDeviceInfoUtils.getPackageName();
        String materialId = "";
        if (null != adInfo.getRewardInfo()) {
            materialId = String.valueOf(adInfo.getRewardInfo().getTag());
        }
        Map<String, String> params = new HashMap<>();
        params.put(StringDecryptor.decode(new byte[]{}, 228), StringDecoderB.decode(new byte[]{}, 75));

        String adTitle = adInfo.getTitle();
        if (TextUtils.isEmpty(adTitle)) {
            adTitle = String.valueOf(-10000);
        }
        params.put(StringDecoderB.decode(new byte[]{}, 197), adTitle);

        String dspMode = String.valueOf(adInfo.getSourceType());
        if (TextUtils.isEmpty(dspMode)) {
            dspMode = String.valueOf(-10000);
        }
        params.put(StringDecryptor.decode(new byte[]{}, 40), dspMode);
        if (TextUtils.isEmpty(hybridAdFlag)) {
            hybridAdFlag = String.valueOf(-10000);
        }
        params.put(StringDecryptor.decode(new byte[]{}, 73), hybridAdFlag);
        String ldp = adInfo.getLandingUrl();
        if (TextUtils.isEmpty(ldp)) {
            ldp = String.valueOf(-10000);
        }
        params.put(StringDecryptor.decode(new byte[]{}, 65), ldp);
        if (TextUtils.isEmpty(slotId)) {
            slotId = String.valueOf(-10000);
        }
        params.put(StringDecoderB.decode(new byte[]{}, 249), slotId);

        if (TextUtils.isEmpty(materialId)) {
            materialId = String.valueOf(-10000);
        }

        params.put(StringDecoderB.decode(new byte[]{}, 110), materialId);

        if (TextUtils.isEmpty(errorCode)) {
            errorCode = String.valueOf(-10000);
        }
        params.put(StringDecryptor.decode(new byte[]{}, 228), errorCode);

        String adv = String.valueOf(adInfo.getSourceType());
        if (TextUtils.isEmpty(adv)) {
            adv = String.valueOf(-10000);
        }
        params.put(StringDecryptor.decode(new byte[]{}, 77), adv);
        String url = AdRequestInfo.appendParams(StringDecryptor.decode(new byte[]{}, 234), params);
        // Here the request's second string comes from StringDecoderB, while most other methods
        // take it from StringDecryptor.
        AdRequestInfo adRequestInfo = new AdRequestInfo(url, StringDecoderB.decode(new byte[]{}, 57));

        String tagId = adInfo.getSlotId();
        tagId = TextUtils.isEmpty(tagId) ? String.valueOf(-10000) : tagId;
        adRequestInfo.setPosId(tagId);

        String source = adInfo.getPlatformName();
        source = TextUtils.isEmpty(source) ? String.valueOf(-10000) : source;
        adRequestInfo.setExtra(source);
        ReportManager.getInstance().report(adRequestInfo);
    }

    /**
     * Reports an ad error, gated by flag index 5 like show. It sends the same fields as
     * reportAdShow. The caller's errorCode is the error value, with "-10000" sent when it is null
     * or empty.
     */
    public static void reportAdError(AdInfo adInfo, String slotId, String errorCode) {
        if (!AdIntentLauncher.isBitSet(AdManager.getInstance().getReportFlags(), 5)) {
            return;
        }
        if (adInfo == null) {
            return;
        }

        // The error report carries the hybrid flag, like show, close and skip.
        String hybridAdFlag = String.valueOf(adInfo.isType9() ? 1 : 0);
        String pkg = ScreenAndDeviceInfoUtils.getPackageName();
        String materialId = "";
        if (null != adInfo.getRewardInfo()) {
            materialId = String.valueOf(adInfo.getRewardInfo().getTag());
        }
        Map<String, String> params = new HashMap<>();
        params.put(StringDecoderB.decode(new byte[]{}, 15), StringDecryptor.decode(new byte[]{}, 139));

        String adTitle = adInfo.getTitle();
        if (TextUtils.isEmpty(adTitle)) {
            adTitle = String.valueOf(-10000);
        }
        params.put(StringDecoderB.decode(new byte[]{}, 188), adTitle);


        String dspMode = String.valueOf(adInfo.getSourceType());
        if (TextUtils.isEmpty(dspMode)) {
            dspMode = String.valueOf(-10000);
        }
        params.put(StringDecryptor.decode(new byte[]{}, 221), dspMode);

        if (TextUtils.isEmpty(hybridAdFlag)) {
            hybridAdFlag = String.valueOf(-10000);
        }
        params.put(StringDecryptor.decode(new byte[]{}, 154), hybridAdFlag);

        String ldp = adInfo.getLandingUrl();
        if (TextUtils.isEmpty(ldp)) {
            ldp = String.valueOf(-10000);
        }
        params.put(StringDecryptor.decode(new byte[]{}, 40), ldp);

        if (TextUtils.isEmpty(slotId)) {
            slotId = String.valueOf(-10000);
        }
        params.put(StringDecoderB.decode(new byte[]{}, 182), slotId);
        if (TextUtils.isEmpty(materialId)) {
            materialId = String.valueOf(-10000);
        }
        params.put(StringDecoderB.decode(new byte[]{}, 210), materialId);
        if (TextUtils.isEmpty(errorCode)) {
            errorCode = String.valueOf(-10000);
        }
        params.put(StringDecryptor.decode(new byte[]{}, 82), errorCode);

        String adv = String.valueOf(adInfo.getSourceType());
        if (TextUtils.isEmpty(adv)) {
            adv = String.valueOf(-10000);
        }
        params.put(StringDecryptor.decode(new byte[]{}, 126), adv);

        String url = AdRequestInfo.appendParams(StringDecryptor.decode(new byte[]{}, 108), params);
        AdRequestInfo adRequestInfo = new AdRequestInfo(url, StringDecryptor.decode(new byte[]{}, 101));

        // The position id and extra value again come from adInfo, not from the slotId or errorCode
        // arguments.
        String tagId = adInfo.getSlotId();
        tagId = TextUtils.isEmpty(tagId) ? String.valueOf(-10000) : tagId;
        adRequestInfo.setPosId(tagId);

        String source = adInfo.getPlatformName();
        source = TextUtils.isEmpty(source) ? String.valueOf(-10000) : source;
        adRequestInfo.setExtra(source);
        ReportManager.getInstance().report(adRequestInfo);
    }

    /**
     * Reports an ad download under flag index 5. It sends the same field set as reportAdClick,
     * with no hybrid flag, and fills the position id and extra value from adInfo.
     */
    public static void reportAdDownload(AdInfo adInfo, String slotId, String errorCode) {
        if (!AdIntentLauncher.isBitSet(AdManager.getInstance().getReportFlags(), 5)) {
            return;
        }
        if (adInfo == null) {
            return;
        }
        String pkg = ScreenAndDeviceInfoUtils.getPackageName();

        // The material id falls back to "-10000" below when adInfo has no reward info.
        String materialId = "";
        if (null != adInfo.getRewardInfo()) {
            materialId = String.valueOf(adInfo.getRewardInfo().getTag());
        }
        Map<String, String> params = new HashMap<>();
        params.put(StringDecryptor.decode(new byte[]{}, 108), StringDecoderB.decode(new byte[]{}, 161));

        String adTitle = adInfo.getTitle();
        if (TextUtils.isEmpty(adTitle)) {
            adTitle = String.valueOf(-10000);
        }
        params.put(StringDecryptor.decode(new byte[]{}, 189), adTitle);

        String dspMode = String.valueOf(adInfo.getSourceType());
        if (TextUtils.isEmpty(dspMode)) {
            dspMode = String.valueOf(-10000);
        }
        params.put(StringDecoderB.decode(new byte[]{}, 23), dspMode);

        String ldp = adInfo.getLandingUrl();
        if (TextUtils.isEmpty(ldp)) {
            ldp = String.valueOf(-10000);
        }
        params.put(StringDecoderB.decode(new byte[]{}, 216), ldp);

        if (TextUtils.isEmpty(slotId)) {
            slotId = String.valueOf(-10000);
        }
        params.put(StringDecoderB.decode(new byte[]{}, 38), slotId);

        if (TextUtils.isEmpty(materialId)) {
            materialId = String.valueOf(-10000);
        }
        params.put(StringDecryptor.decode(new byte[]{}, 244), materialId);

        if (TextUtils.isEmpty(errorCode)) {
            errorCode = String.valueOf(-10000);
        }
        params.put(StringDecoderB.decode(new byte[]{}, 81), errorCode);

        String adv = String.valueOf(adInfo.getSourceType());
        if (TextUtils.isEmpty(adv)) {
            adv = String.valueOf(-10000);
        }
        params.put(StringDecryptor.decode(new byte[]{}, 68), adv);

        // In this method the base address for appendParams is taken from StringDecoderB.
        String url = AdRequestInfo.appendParams(StringDecoderB.decode(new byte[]{}, 197), params);
        AdRequestInfo adRequestInfo = new AdRequestInfo(url, StringDecryptor.decode(new byte[]{}, 232));

        String tagId = adInfo.getSlotId();
        tagId = TextUtils.isEmpty(tagId) ? String.valueOf(-10000) : tagId;
        adRequestInfo.setPosId(tagId);

        String source = adInfo.getPlatformName();
        source = TextUtils.isEmpty(source) ? String.valueOf(-10000) : source;
        adRequestInfo.setExtra(source);
        ReportManager.getInstance().report(adRequestInfo);
    }

    /**
     * Reports an ad install under flag index 5. It sends the same field set as reportAdClick and
     * reportAdDownload, with no hybrid flag.
     */
    public static void reportAdInstall(AdInfo adInfo, String slotId, String errorCode) {
        if (!AdIntentLauncher.isBitSet(AdManager.getInstance().getReportFlags(), 5)) {
            return;
        }
        if (adInfo == null) {
            return;
        }

        String pkg = ScreenAndDeviceInfoUtils.getPackageName();

        String materialId = "";
        if (null != adInfo.getRewardInfo()) {
            materialId = String.valueOf(adInfo.getRewardInfo().getTag());
        }
        Map<String, String> params = new HashMap<>();

        params.put(StringDecryptor.decode(new byte[]{}, 193), StringDecoderB.decode(new byte[]{}, 122));

        String adTitle = adInfo.getTitle();
        if (TextUtils.isEmpty(adTitle)) {
            adTitle = String.valueOf(-10000);
        }
        params.put(StringDecoderB.decode(new byte[]{}, 31), adTitle);

        String dspMode = String.valueOf(adInfo.getSourceType());
        if (TextUtils.isEmpty(dspMode)) {
            dspMode = String.valueOf(-10000);
        }
        params.put(StringDecryptor.decode(new byte[]{}, 21), dspMode);

        String ldp = adInfo.getLandingUrl();
        if (TextUtils.isEmpty(ldp)) {
            ldp = String.valueOf(-10000);
        }
        params.put(StringDecoderB.decode(new byte[]{}, 223), ldp);

        if (TextUtils.isEmpty(slotId)) {
            slotId = String.valueOf(-10000);
        }
        params.put(StringDecoderB.decode(new byte[]{}, 117), slotId);

        if (TextUtils.isEmpty(materialId)) {
            materialId = String.valueOf(-10000);
        }
        params.put(StringDecoderB.decode(new byte[]{}, 178), materialId);

        if (TextUtils.isEmpty(errorCode)) {
            errorCode = String.valueOf(-10000);
        }
        params.put(StringDecoderB.decode(new byte[]{}, 167), errorCode);


        String adv = String.valueOf(adInfo.getSourceType());
        if (TextUtils.isEmpty(adv)) {
            adv = String.valueOf(-10000);
        }
        params.put(StringDecoderB.decode(new byte[]{}, 194), adv);

        // Both the base address and the request's second string come from StringDecoderB here.
        String url = AdRequestInfo.appendParams(StringDecoderB.decode(new byte[]{}, 111), params);
        AdRequestInfo adRequestInfo = new AdRequestInfo(url, StringDecoderB.decode(new byte[]{}, 58));

        // As in the other ad events, the position id is adInfo's slot id and the extra value is
        // its platform name.
        String tagId = adInfo.getSlotId();
        tagId = TextUtils.isEmpty(tagId) ? String.valueOf(-10000) : tagId;
        adRequestInfo.setPosId(tagId);

        String source = adInfo.getPlatformName();
        source = TextUtils.isEmpty(source) ? String.valueOf(-10000) : source;
        adRequestInfo.setExtra(source);
        ReportManager.getInstance().report(adRequestInfo);
    }

    /**
     * Shorthand for reportEventWithExtra with an empty extra. That method applies no fallback to
     * extra, so the extra parameter is sent as an empty string, not as "-10000".
     */
    public static void reportEvent(String errorCode, String msg, String reportType, String posId, String tagId, String batchAdId) {
        reportEventWithExtra(errorCode, msg, reportType, posId, tagId, batchAdId, "");
    }

    /**
     * Sends a generic event, gated by flag index 1. Unlike the ad methods, it takes no AdInfo and
     * never sets a position id. reportType, posId, tagId and batchAdId go into params with the
     * "-10000" fallback. errorCode, or "-10000", becomes the request's extra value.
     */
    public static void reportEventWithExtra(String errorCode, String msg, String reportType, String posId, String tagId, String batchAdId, String extra) {
        if (!AdIntentLauncher.isBitSet(AdManager.getInstance().getReportFlags(), 1)) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put(StringDecoderB.decode(new byte[]{}, 22), StringDecoderB.decode(new byte[]{}, 92));

        // Each argument is copied to a local before the fallback, so the parameters themselves
        // stay as passed.
        String reportType1 = reportType;
        if (TextUtils.isEmpty(reportType1)) {
            reportType1 = String.valueOf(-10000);
        }
        params.put(StringDecoderB.decode(new byte[]{}, 93), reportType1);

        String reportPos = posId;
        if (TextUtils.isEmpty(reportPos)) {
            reportPos = String.valueOf(-10000);
        }
        params.put(StringDecoderB.decode(new byte[]{}, 209), reportPos);

        // Here tagId is a query parameter. In reportEventDetailWithExtra and reportEventFull it
        // becomes the position id instead.
        String reportTag = tagId;
        if (TextUtils.isEmpty(reportTag)) {
            reportTag = String.valueOf(-10000);
        }
        params.put(StringDecryptor.decode(new byte[]{}, 13), reportTag);

        String batch = batchAdId;
        if (TextUtils.isEmpty(batch)) {
            batch = String.valueOf(-10000);
        }
        params.put(StringDecoderB.decode(new byte[]{}, 98), batch);

        // String.valueOf keeps an empty extra as an empty string and turns a null extra into the
        // text "null". This field gets no "-10000" fallback.
        String extraInfo = String.valueOf(extra);
        params.put(StringDecryptor.decode(new byte[]{}, 31), extraInfo);
        String url = AdRequestInfo.appendParams(StringDecryptor.decode(new byte[]{}, 149), params);
        AdRequestInfo adRequestInfo = new AdRequestInfo(url, StringDecryptor.decode(new byte[]{}, 89));
        // errorCode is not put into params. It reaches the request only through setExtra, for
        // example as "-10000" when the caller passes null.
        String source = errorCode;
        if (TextUtils.isEmpty(source)) {
            source = String.valueOf(-10000);
        }

        adRequestInfo.setExtra(source);
        ReportManager.getInstance().report(adRequestInfo);
    }

    /**
     * Shorthand for reportEventDetailWithExtra with an empty extra. Because that method replaces
     * an empty extra with "-10000", the extra parameter is sent as the marker. reportEvent, by
     * contrast, sends it empty.
     */
    public static void reportEventDetail(String errorCode, String msg, String reportType, String posId, String tagId, String batchAdId, String widget, String widgetStatus, String download, String install) {
        reportEventDetailWithExtra(errorCode, msg, reportType, posId, tagId, batchAdId, widget, widgetStatus, download, install, "");
    }

    /**
     * Sends a detailed event, gated by flag index 2. Besides type, position and batch id, it adds
     * widget, widget status, download, install and extra fields, each with the "-10000" fallback.
     * tagId is not a query parameter here: it becomes the request's position id, and errorCode
     * becomes the extra value.
     */
    public static void reportEventDetailWithExtra(String errorCode, String errorMsg, String reportType, String posId, String tagId, String batchAdId, String widget, String widgetStatus, String download, String install, String extra) {
        if (!AdIntentLauncher.isBitSet(AdManager.getInstance().getReportFlags(), 2)) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put(StringDecoderB.decode(new byte[]{}, 69), StringDecryptor.decode(new byte[]{}, 210));

        String reportType1 = reportType;
        if (TextUtils.isEmpty(reportType1)) {
            reportType1 = String.valueOf(-10000);
        }
        params.put(StringDecoderB.decode(new byte[]{}, 177), reportType1);

        String reportPos = posId;
        if (TextUtils.isEmpty(reportPos)) {
            reportPos = String.valueOf(-10000);
        }
        params.put(StringDecryptor.decode(new byte[]{}, 112), reportPos);

        // The batch id follows the position parameter directly in this method; no tag parameter is
        // put here.
        String batch = batchAdId;
        if (TextUtils.isEmpty(batch)) {
            batch = String.valueOf(-10000);
        }
        params.put(StringDecryptor.decode(new byte[]{}, 226), batch);
        String appWidget = widget;
        if (TextUtils.isEmpty(appWidget)) {
            appWidget = String.valueOf(-10000);
        }
        params.put(StringDecoderB.decode(new byte[]{}, 39), appWidget);

        String widgetStatus1 = widgetStatus;
        if (TextUtils.isEmpty(widgetStatus1)) {
            widgetStatus1 = String.valueOf(-10000);
        }
        params.put(StringDecoderB.decode(new byte[]{}, 116), widgetStatus1);

        String downInfo = download;
        if (TextUtils.isEmpty(downInfo)) {
            downInfo = String.valueOf(-10000);
        }
        params.put(StringDecoderB.decode(new byte[]{}, 112), downInfo);

        String installInfo = install;
        if (TextUtils.isEmpty(installInfo)) {
            installInfo = String.valueOf(-10000);
        }
        params.put(StringDecryptor.decode(new byte[]{}, 157), installInfo);

        // Unlike reportEventWithExtra, an empty or null extra is replaced with "-10000" here.
        String extraInfo = extra;
        if (TextUtils.isEmpty(extraInfo)) {
            extraInfo = String.valueOf(-10000);
        }
        params.put(StringDecoderB.decode(new byte[]{}, 167), extraInfo);
        String url = AdRequestInfo.appendParams(StringDecoderB.decode(new byte[]{}, 195), params);
        AdRequestInfo adRequestInfo = new AdRequestInfo(url, StringDecoderB.decode(new byte[]{}, 158));
        // tagId is resolved after the request is built because it goes to setPosId rather than
        // into the url.
        String reportTag = tagId;
        String tagId1 = TextUtils.isEmpty(reportTag) ? String.valueOf(-10000) : reportTag;
        adRequestInfo.setPosId(tagId1);

        // errorCode reaches the request only as its extra value, falling back to "-10000" when
        // empty.
        String source = errorCode;
        String errorCode1 = TextUtils.isEmpty(source) ? String.valueOf(-10000) : source;
        adRequestInfo.setExtra(errorCode1);
        ReportManager.getInstance().report(adRequestInfo);
    }

    /**
     * Sends a full event, gated by flag index 3, the same index as reportExitFloatList. Here
     * errorCode does go into params, tagId becomes the position id, and msg becomes the extra
     * value. For example, errorCode "" with msg "timeout" sends an error parameter of "-10000" and
     * an extra value of "timeout".
     */
    public static void reportEventFull(String errorCode, String msg, String errorMsg, String reportType, String posId, String tagId, String batchAdId, String widget, String widgetStatus, String download, String install, String extra) {
        if (!AdIntentLauncher.isBitSet(AdManager.getInstance().getReportFlags(), 3)) {
            return;
        }

        Map<String, String> params = new HashMap<>();
        params.put(StringDecryptor.decode(new byte[]{}, 96), StringDecryptor.decode(new byte[]{}, 119));

        // The error code is a query parameter in this method, unlike in the two event methods
        // above, where it becomes the extra value.
        String error = errorCode;
        if (TextUtils.isEmpty(error)) {
            error = String.valueOf(-10000);
        }
        params.put(StringDecryptor.decode(new byte[]{}, 120), error);

        String reportType1 = reportType;
        if (TextUtils.isEmpty(reportType1)) {
            reportType1 = String.valueOf(-10000);
        }
        params.put(StringDecryptor.decode(new byte[]{}, 83), reportType1);

        String reportPos = posId;
        if (TextUtils.isEmpty(reportPos)) {
            reportPos = String.valueOf(-10000);
        }
        params.put(StringDecryptor.decode(new byte[]{}, 149), reportPos);

        // The batch id, widget, widget status, download and install values all take the "-10000"
        // fallback when null or empty.
        String batch = batchAdId;
        if (TextUtils.isEmpty(batch)) {
            batch = String.valueOf(-10000);
        }
        params.put(StringDecoderB.decode(new byte[]{}, 225), batch);

        String appWidget = widget;
        if (TextUtils.isEmpty(appWidget)) {
            appWidget = String.valueOf(-10000);
        }
        params.put(StringDecoderB.decode(new byte[]{}, 122), appWidget);

        String widgetStatus1 = widgetStatus;
        if (TextUtils.isEmpty(widgetStatus1)) {
            widgetStatus1 = String.valueOf(-10000);
        }
        params.put(StringDecoderB.decode(new byte[]{}, 151), widgetStatus1);

        String downInfo = download;
        if (TextUtils.isEmpty(downInfo)) {
            downInfo = String.valueOf(-10000);
        }
        params.put(StringDecryptor.decode(new byte[]{}, 77), downInfo);

        String installInfo = install;
        if (TextUtils.isEmpty(installInfo)) {
            installInfo = String.valueOf(-10000);
        }
        params.put(StringDecryptor.decode(new byte[]{}, 2), installInfo);

        // An empty or null extra is sent as "-10000", as in reportEventDetailWithExtra.
        String extraInfo = extra;
        if (TextUtils.isEmpty(extraInfo)) {
            extraInfo = String.valueOf(-10000);
        }
        params.put(StringDecoderB.decode(new byte[]{}, 64), extraInfo);
        String url = AdRequestInfo.appendParams(StringDecryptor.decode(new byte[]{}, 155), params);
        AdRequestInfo adRequestInfo = new AdRequestInfo(url, StringDecryptor.decode(new byte[]{}, 238));
        // tagId becomes the position id, with "-10000" when empty.
        String reportTag = tagId;
        String tagId1 = TextUtils.isEmpty(reportTag) ? String.valueOf(-10000) : reportTag;
        adRequestInfo.setPosId(tagId1);
        // msg, not errorCode, fills the extra value in this method.
        String source = msg;
        String msg1 = TextUtils.isEmpty(source) ? String.valueOf(-10000) : source;
        adRequestInfo.setExtra(msg1);
        ReportManager.getInstance().report(adRequestInfo);
    }

    /**
     * Reports the exit-float list, gated by flag index 3. Each usable item is turned into a small
     * JSON object, and the objects are collected into one array sent as a single parameter.
     * adCount, sortFlag, appearInterval, enterWindowTime, flag and errorCode go in as further
     * parameters with the "-10000" fallback. slotId becomes the request's extra value, and no
     * position id is set.
     */
    public static void reportExitFloatList(List<ExitFloatItem> itemList, String slotId, String srcSlotId, String adCount, String sortFlag, String appearInterval, String enterWindowTime, String flag, String errorCode) {
        if (!AdIntentLauncher.isBitSet(AdManager.getInstance().getReportFlags(), 3)) {
            return;
        }
        JSONArray arr = new JSONArray();
        // A null or empty list leaves arr empty, and JSONArray serializes that as "[]".
        if (itemList != null && itemList.size() > 0) {
            for (ExitFloatItem item : itemList) {
                // Null items and items without AdInfo are skipped and leave no entry, so the array
                // can be shorter than itemList.
                if (item == null) {
                    continue;
                }
                AdInfo adInfo = item.getAdInfo();
                if (adInfo == null) {
                    continue;
                }
                JSONObject obj = new JSONObject();

                // Title, slot id and landing url are written only when non-empty. An entry then
                // lacks those keys rather than carrying "-10000"; the JSON objects never use the
                // marker.
                if (!TextUtils.isEmpty(adInfo.getTitle())) {
                    JsonUtils.putStringQuietly(obj, StringDecoderB.decode(new byte[]{}, 190), adInfo.getTitle());
                }
                if (!TextUtils.isEmpty(adInfo.getSlotId())) {
                    JsonUtils.putStringQuietly(obj, StringDecoderB.decode(new byte[]{}, 217), adInfo.getSlotId());
                }
                // The source type is written for every kept item, as text.
                JsonUtils.putStringQuietly(obj, StringDecoderB.decode(new byte[]{}, 237), String.valueOf(adInfo.getSourceType()));
                if (!TextUtils.isEmpty(adInfo.getLandingUrl())) {
                    JsonUtils.putStringQuietly(obj, StringDecryptor.decode(new byte[]{}, 53), adInfo.getLandingUrl());
                }

                // The image flag defaults to false, so a null image info, or a type other than 1,
                // is sent as "0".
                boolean isIsvt = false;

                AdTag adTag = adInfo.getImageInfo();
                // Only an image info whose getType() returns exactly 1 sets the flag to "1".
                if (adTag != null && 1 == adTag.getType()) {
                    isIsvt = true;
                }
                JsonUtils.putStringQuietly(obj, StringDecryptor.decode(new byte[]{}, 242), String.valueOf(isIsvt ? 1 : 0));

                // An object is appended only when it holds at least one key.
                if (obj.length() > 0) {
                    arr.put(obj);
                }
            }
        }

        Map<String, String> params = new HashMap<>();

        params.put(StringDecoderB.decode(new byte[]{}, 88), StringDecryptor.decode(new byte[]{}, 248));

        // adCount is taken from the caller and not counted from itemList, so it can differ from
        // the number of entries in the array.
        String adNum = adCount;
        if (TextUtils.isEmpty(adNum)) {
            adNum = String.valueOf(-10000);
        }
        params.put(StringDecryptor.decode(new byte[]{}, 133), adNum);

        String type = sortFlag;
        if (TextUtils.isEmpty(type)) {
            type = String.valueOf(-10000);
        }
        params.put(StringDecryptor.decode(new byte[]{}, 226), type);

        String time = appearInterval;
        if (TextUtils.isEmpty(time)) {
            time = String.valueOf(-10000);
        }
        params.put(StringDecryptor.decode(new byte[]{}, 206), time);

        String enter = enterWindowTime;
        if (TextUtils.isEmpty(enter)) {
            enter = String.valueOf(-10000);
        }
        params.put(StringDecoderB.decode(new byte[]{}, 78), enter);

        String foldStr = flag;
        if (TextUtils.isEmpty(foldStr)) {
            foldStr = String.valueOf(-10000);
        }
        params.put(StringDecoderB.decode(new byte[]{}, 202), foldStr);

        String error = errorCode;
        if (TextUtils.isEmpty(error)) {
            error = String.valueOf(-10000);
        }
        params.put(StringDecryptor.decode(new byte[]{}, 63), error);

        // The serialized array is sent as one text parameter. For example, two kept items give a
        // string of the form "[{...},{...}]".
        String adidInClient = arr.toString();
        if (TextUtils.isEmpty(adidInClient)) {
            adidInClient = String.valueOf(-10000);
        }

        params.put(StringDecoderB.decode(new byte[]{}, 87), adidInClient);
        String url = AdRequestInfo.appendParams(StringDecryptor.decode(new byte[]{}, 99), params);
        AdRequestInfo adRequestInfo = new AdRequestInfo(url, StringDecoderB.decode(new byte[]{}, 154));
        // slotId, or "-10000" when empty, becomes the request's extra value; srcSlotId is not read
        // anywhere in this method.
        String source = slotId;
        String slotId1 = TextUtils.isEmpty(source) ? String.valueOf(-10000) : source;
        adRequestInfo.setExtra(slotId1);
        ReportManager.getInstance().report(adRequestInfo);
    }

    /**
     * Reports an ad skip, gated by flag index 5. It sends the same fields as reportAdShow,
     * including the hybrid flag, and takes its position id and extra value from adInfo.
     */
    public static void reportAdSkip(AdInfo adInfo, String slotId, String errorCode) {
        if (!AdIntentLauncher.isBitSet(AdManager.getInstance().getReportFlags(), 5)) {
            return;
        }
        if (adInfo == null) {
            return;
        }

        String hybridAdFlag = String.valueOf(adInfo.isType9() ? 1 : 0);
        String pkg = ScreenAndDeviceInfoUtils.getPackageName();
        // With no reward info, the material id stays empty and is sent as "-10000".
        String materialId = "";
        if (null != adInfo.getRewardInfo()) {
            materialId = String.valueOf(adInfo.getRewardInfo().getTag());
        }
        Map<String, String> params = new HashMap<>();
        params.put(StringDecryptor.decode(new byte[]{}, 126), StringDecryptor.decode(new byte[]{}, 112));
        String adTitle = adInfo.getTitle();
        if (TextUtils.isEmpty(adTitle)) {
            adTitle = String.valueOf(-10000);
        }
        params.put(StringDecryptor.decode(new byte[]{}, 236), adTitle);


        String dspMode = String.valueOf(adInfo.getSourceType());
        if (TextUtils.isEmpty(dspMode)) {
            dspMode = String.valueOf(-10000);
        }
        params.put(StringDecryptor.decode(new byte[]{}, 81), dspMode);

        if (TextUtils.isEmpty(hybridAdFlag)) {
            hybridAdFlag = String.valueOf(-10000);
        }
        params.put(StringDecryptor.decode(new byte[]{}, 37), hybridAdFlag);

        String ldp = adInfo.getLandingUrl();
        if (TextUtils.isEmpty(ldp)) {
            ldp = String.valueOf(-10000);
        }
        params.put(StringDecryptor.decode(new byte[]{}, 215), ldp);

        if (TextUtils.isEmpty(slotId)) {
            slotId = String.valueOf(-10000);
        }
        params.put(StringDecoderB.decode(new byte[]{}, 57), slotId);

        if (TextUtils.isEmpty(materialId)) {
            materialId = String.valueOf(-10000);
        }
        params.put(StringDecryptor.decode(new byte[]{}, 24), materialId);
        if (TextUtils.isEmpty(errorCode)) {
            errorCode = String.valueOf(-10000);
        }
        params.put(StringDecryptor.decode(new byte[]{}, 32), errorCode);

        String adv = String.valueOf(adInfo.getSourceType());
        if (TextUtils.isEmpty(adv)) {
            adv = String.valueOf(-10000);
        }
        params.put(StringDecoderB.decode(new byte[]{}, 135), adv);

        String url = AdRequestInfo.appendParams(StringDecryptor.decode(new byte[]{}, 229), params);
        AdRequestInfo adRequestInfo = new AdRequestInfo(url, StringDecryptor.decode(new byte[]{}, 68));

        // adInfo's slot id, or "-10000", becomes the position id, separate from the slotId
        // argument in params.
        String tagId = adInfo.getSlotId();
        tagId = TextUtils.isEmpty(tagId) ? String.valueOf(-10000) : tagId;
        adRequestInfo.setPosId(tagId);

        // The platform name, or "-10000", becomes the extra value before the request is handed to
        // ReportManager.
        String source = adInfo.getPlatformName();
        source = TextUtils.isEmpty(source) ? String.valueOf(-10000) : source;
        adRequestInfo.setExtra(source);

        ReportManager.getInstance().report(adRequestInfo);
    }
}
