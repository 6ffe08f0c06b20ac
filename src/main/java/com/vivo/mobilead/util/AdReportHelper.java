/*
 * Turns ad events into tracking reports. Each `AdInfo` overload fills in the values its caller
 * lacks (-999 for coordinates and timings, act 1, empty strings) and ends in the 21-argument
 * `report`. That method filters the event, picks the ad's actions whose position matches the scene
 * code, fills each action's URL template, and hands the result to `RecordStore` and then
 * `ReportManager`. `checkReportLimit` keeps once-only flags on the ad's source config, so a repeat
 * call for the same scene can be dropped. The remaining methods build flat string maps for load,
 * result, click, show and video events of other networks and pass them to `ReportUtil.send`.
 */
package com.vivo.mobilead.util;

import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.AdNotice;
import com.vivo.ad.model.AdTag;
import com.vivo.ad.model.AppInfo;
import com.vivo.ad.model.DisplayInfo;
import com.vivo.ad.model.WeightedItem;
import com.vivo.mobilead.manager.AdManager2;
import com.vivo.mobilead.manager.ReportManager;
import com.vivo.mobilead.model.AdUrls.AdScene;
import com.vivo.mobilead.model.AdUrls.ClickType;
import com.vivo.mobilead.network.HttpUtil;
import com.vivo.mobilead.data.AdRequestInfo;
import com.vivo.mobilead.data.RecordStore;

import java.util.ArrayList;
import java.util.List;

import app.decode.StringDecryptor;

public class AdReportHelper {
    /**
     *  设置广告动作的模板变量值.
     *  @param info Action所属的AdInfo
     * 	@param adScene Action上报的场景
     */
    public static void report(AdInfo info, AdScene adScene, int rv, int pv,
                              int rt, int pt, int bx, int by, int ux, int uy,
                              String traceId, ClickType clickType, String clickAreaInfo){
        // Passes a null `DisplayInfo` into the 14-argument overload, which in turn supplies act 1
        // and empty strings for the area, source, tag, video and play-position fields.
        report(info, adScene, rv, pv, rt, pt,
                bx, by, ux, uy, null, traceId, clickType, clickAreaInfo);
    }


    /**
     *  设置广告动作的模板变量值.
     *  @param info Action所属的AdInfo
     * 	@param adScene Action上报的场景
     */
    public static void report(AdInfo info, AdScene adScene, String traceId, String clickAreaInfo){
        // Sends -999 for all eight coordinate and timing values and a null `ClickType`, the same
        // placeholder the other short overloads use for values they are not given.
        report(info, adScene, -999, -999,-999, -999,
                -999, -999, -999, -999, traceId,null, clickAreaInfo);
    }

    /**
     *  设置广告动作的模板变量值.
     *  @param info Action所属的AdInfo
     * 	@param adScene Action上报的场景
     */
    public static void report(AdInfo info, AdScene adScene, int bx, int by, int ux, int uy, String traceId, String clickAreaInfo){
        // Only the four click coordinates are real here, and `rv`, `pv`, `rt` and `pt` go in as
        // -999.
        report(info, adScene, -999, -999, -999, -999,
                bx, by, ux, uy, traceId, null, clickAreaInfo);
    }

    /**
    *  设置广告动作的模板变量值.
    *  @param info Action所属的AdInfo
    * 	@param adScene Action上报的场景
    */
    public static void report(AdInfo info, AdScene adScene, int rv , int pv,
                              int rt, int pt, int bx, int by, int ux, int uy, DisplayInfo displayInfo,
                              String traceId, ClickType clickType, String clickAreaInfo){
        // Fixes act at 1 and leaves the hot area, click area, source, tags, video id and play
        // position empty for the template.
        report(info, adScene, rv, pv, rt, pt, displayInfo,
                bx, by, ux, uy, traceId, 1,
                "", "", "", "", "", "", clickType, clickAreaInfo);
    }

    /**
     *  设置广告动作的模板变量值.
     *  @param info Action所属的AdInfo
     * 	@param adScene Action上报的场景
     */
    public static void report(AdInfo info, AdScene adScene, int rv , int pv,
                              int rt, int pt, DisplayInfo displayInfo, int bx, int by, int ux, int uy,
                              String traceId, int act, String hotArea, String clickArea, String adSource,
                              String adTags, String videoId, String playPosition,
                              ClickType clickType, String clickAreaInfo){
        // A null ad ends the call silently, before anything is read or any report flag is touched.
        if (info == null) {
            return;
        }

        AdConfig adConfig = info.getPlayConfig();
        // An ad in display mode 2 whose source type is 9 reports nothing for any scene. A null
        // play config skips this check.
        if(adConfig != null && adConfig.isDisplayMode2() && info.getSourceType() == 9){
            return;
        }

        List<WeightedItem> actions = info.getActions();

        // This check comes before `checkReportLimit`, so an ad with no actions never sets a
        // once-only flag.
        if (actions == null || actions.size() <= 0)  return;

        //检查上报限制
        if(checkReportLimit(info, adScene, act)) return;

        // `dt` is non-zero only for `VIDEO_PROGRESS`, and every URL of this call shares the same
        // `dt`.
        int dt = resolveReportState(info, adScene);

        List<WeightedItem> actionList = new ArrayList<>();
        // Keeps the actions whose position equals the scene's code, so an action with position 3
        // fires only for the scene with code 3. If no action matches, nothing is sent, but flags
        // set above stay set.
        for(WeightedItem item : actions){
            if(item.getPosition() == adScene.getCode()){
                actionList.add(item);
            }
        }

        // The click text is worked out once and shared by every matching action.
        String adInfo = AdInfoUtils.getClickText(info, adScene, clickType);
        for (WeightedItem action : actionList) {
            // The action's title is the URL template. The current time is read once per action, so
            // two actions of one call can carry different timestamps.
            String url = HttpUtil.fillTemplate(action.getTitle(), System.currentTimeMillis(), dt,
                    rv, pv, rt, pt, bx, by, ux, uy, displayInfo, act, hotArea, clickArea, adSource, adTags,
                    videoId, playPosition, adInfo, clickAreaInfo);

            // Each URL becomes its own request. The action's weight becomes the load count,
            // retries are fixed at 1, the trace id goes in as position id, and the ad's load state
            // goes in as position.
            AdRequestInfo adRequestInfo = new AdRequestInfo(url, StringDecryptor.decrypt2(new byte[]{}, 85));
            adRequestInfo.setLoadCount(action.getWeight());
            adRequestInfo.setRetryTimes(1);
            adRequestInfo.setModel(adScene);
            adRequestInfo.setPosId(traceId);
            adRequestInfo.setPosition(info.getLoadState());
            // The request is stored in `RecordStore` before `ReportManager` receives it.
            RecordStore.getInstance().insert(adRequestInfo);
            ReportManager.getInstance().report(adRequestInfo);
        }
    }
    /**
     * 检查上报限制
     * 返回true->过滤,返回false->不过滤
     */
    private static boolean checkReportLimit(AdInfo mAdInfo, AdScene adScene,int act){
        // When pickCount is 0 or 1, progress may go out only once per ad. For example, with
        // pickCount 0 the first call passes and sets the flag, and a second call returns true.
        // With pickCount 2, progress is never filtered here.
        if(adScene == AdScene.VIDEO_PROGRESS){
            int pickCount = 0;
            AdConfig config = mAdInfo.getPlayConfig();
            if(config != null){
                pickCount = config.getPickCount();
            }

            boolean isReportProgress = pickCount == 0 || pickCount == 1;
            if(isReportProgress){
                if(mAdInfo.getSourceConfig().isProgressReported()){
                    return true;
                }
            }
            // A call with act 2 does not set the progress flag, so it never blocks a later
            // progress report.
            if(act != 2){
                mAdInfo.getSourceConfig().setProgressReported(true);
            }
        }else if(adScene == AdScene.SECOND_CLICK){
            int pickCount = 0;
            AdConfig config = mAdInfo.getPlayConfig();
            if(config != null){
                pickCount = config.getPickCount();
            }
            boolean isReport2click = pickCount == 0 || pickCount == 2;
            if(isReport2click){
                if(mAdInfo.getSourceConfig().isClickReported()){
                    return true;
                }
            }
            mAdInfo.getSourceConfig().setClickReported(true);
        }
        return false;
    }

    /**
     * Derives the state value for the URL template. Only `VIDEO_PROGRESS` gets a non-zero value. A
     * video ad gives 0 without download info, 1 if the package is not installed, and 3 if it is
     * installed with image type 1, otherwise 2. A type-9 ad gives 0, 4 when not installed, or 2. A
     * single ad gives 0, and any other ad gives 3.
     */
    private static int resolveReportState(AdInfo info, AdScene adScene) {
        int dt = 0;
        if(AdScene.VIDEO_PROGRESS == adScene){
            if(info.isVideoType()){
                AdNotice downloadInfo = info.getDownloadInfo();
                if(downloadInfo == null){
                    dt = 0;
                } else {
                    // 是否安装此应用
                    boolean installed = AdIntentLauncher.isPackageInstalled(AdManager2.getInstance().getContext(), downloadInfo.getUrl());
                    dt = 1;
                    if(installed){
                        AdTag imageInfo = info.getImageInfo();
                        if (null == imageInfo || 1 != imageInfo.getType()) {
                            dt = 2;
                        } else {
                            dt = 3;
                        }
                    }
                }
            } else{
                if(info.isType9() ){
                    AppInfo downloadInfo = info.getDownloadInfo();
                    if (downloadInfo == null) {
                        dt = 0;
                    } else {
                        if (!AdIntentLauncher.isPackageInstalled(AdManager2.getInstance().getContext(), downloadInfo.getTypeName())) {
                            dt = 4;
                        } else {
                            dt = 2;
                        }
                    }
                } else if(info.isSingle()) {
                    dt = 0;
                }else{
                    dt = 3;
                }
            }
        }
        return dt;
    }
    /**
     *  设置广告动作的模板变量值.
     *  @param info Action所属的AdInfo
     * 	@param adScene Action上报的场景
     */
    public static void report(AdInfo info, AdScene adScene, String traceId, String videoId,
                              String playPosition, ClickType clickType, String clickAreaInfo){
        // Reports a video event: only the video id and play position are filled, with act 1 and
        // every coordinate at -999.
        report(info, adScene, -999,
                -999,-999, -999, null, -999,
                -999, -999, -999, traceId,1 ,"", "",
                "", "", videoId, playPosition, clickType, clickAreaInfo);

    }


    /**
     *  设置广告动作的模板变量值.
     *  @param info Action所属的AdInfo
     * 	@param adScene Action上报的场景
     */
    public static void report(AdInfo info, AdScene adScene, String traceId, int act, String hotArea, String clickArea,
                              String adSource, String adTags, ClickType clickType, String clickAreaInfo) {
        // Carries the caller's act and the area, source and tag strings. The video id and play
        // position stay empty.
        report(info, adScene, -999,
                -999, -999, -999, null, -999,
                -999, -999, -999, traceId, act,
                hotArea, clickArea, adSource, adTags, "", "", clickType, clickAreaInfo);
    }

    /** Reports that an ad request started: its ids, the screen orientation, the counts asked and its priority. */
    public static void reportAdEventWithMap(String traceId, String requestId, String positionId, String sourceId, int orientation,
            int retryCount, int maxNum, int loadedCount, int adCount, int timeout, int priority, int reportType, boolean hasExtras) {
        // `requestId` is not put into the map. It is passed to `ReportUtil.send` as its first
        // argument. `hasExtras` is written as "1" or "0".
        java.util.Map<String, String> params = new java.util.HashMap<>();
        params.put("trace", traceId);
        params.put("position", positionId);
        params.put("source", sourceId);
        params.put("orientation", String.valueOf(orientation));
        params.put("retry", String.valueOf(retryCount));
        params.put("max", String.valueOf(maxNum));
        params.put("loaded", String.valueOf(loadedCount));
        params.put("count", String.valueOf(adCount));
        params.put("timeout", String.valueOf(timeout));
        params.put("priority", String.valueOf(priority));
        params.put("type", String.valueOf(reportType));
        params.put("extras", hasExtras ? "1" : "0");
        ReportUtil.send(requestId, params);
    }

    /** A tap on one of the ad's app-info entries, before its dialog opens, sent as AdReportHelper2.reportAdEvent. */
    public static void reportAdState(AdInfo info, String requestId) {
        // The two nulls are passed straight through to `AdReportHelper2.reportAdEvent`.
        AdReportHelper2.reportAdEvent(info, "appInfo", null, null, requestId);
    }

    /** A page's load error on the ad's slot: the action and result, sent as AdReportHelper2.sendAdReport. */
    public static void reportAdEvent(AdInfo info, String slotId, int action, int result) {
        AdReportHelper2.sendAdReport(info, action, result, null, slotId);
    }

    /** Another network's native-express load started: the media's source append, the position, the network and whether it came from a bid. */
    public static void reportLoadStart(String ticket, String positionId, String type, int adCount, int retryCount,
            int loadCount, int platform, int loadType, boolean bidding) {
        // No request id exists yet, so the current time in milliseconds becomes the request id and
        // the "request" value. Booleans end up as "true" or "false" through `String.valueOf`.
        sendSourceReport(String.valueOf(System.currentTimeMillis()), "type", type, "ticket", ticket, "position", positionId,
                "count", adCount, "retry", retryCount, "load", loadCount, "source", platform, "loadType", loadType, "bid", bidding);
    }

    /** Another network's load result on a request: status 1 loaded, 2 failed with the network's code and message. */
    public static void reportResult(String ticket, String positionId, String type, String requestId, int retryCount, int adCount,
            int status, int code, String message, int platform, boolean bidding) {
        sendSourceReport(requestId, "type", type, "ticket", ticket, "position", positionId, "retry", retryCount,
                "count", adCount, "status", status, "code", code, "msg", message, "source", platform, "bid", bidding);
    }

    /** A click on another network's ad. */
    public static void reportClick(String type, String platform, String requestId, String positionId, String ticket,
            int clickArea, boolean jump, boolean bidding) {
        sendSourceReport(requestId, "type", type, "source", platform, "position", positionId, "ticket", ticket,
                "area", clickArea, "jump", jump, "bid", bidding);
    }

    /** Another network's ad was shown, costTime (ms) after its load started. */
    public static void reportShow(String type, String platform, String requestId, String positionId, String ticket,
            long costTime, int showType, boolean bidding) {
        sendSourceReport(requestId, "type", type, "source", platform, "position", positionId, "ticket", ticket,
                "cost", costTime, "showType", showType, "bid", bidding);
    }

    /** A video event of another network's ad. */
    public static void report(String type, String platform, String requestId, String positionId, String ticket,
            int status, boolean bidding) {
        sendSourceReport(requestId, "type", type, "source", platform, "position", positionId, "ticket", ticket,
                "status", status, "bid", bidding);
    }

    /**
     * `pairs` alternates String key and value. A key that is not a String throws
     * `ClassCastException`, and a trailing unpaired value is dropped by the `i + 1` bound. Values
     * go through `String.valueOf`, so null becomes "null". A later duplicate key, even "request",
     * overwrites the earlier one.
     */
    private static void sendSourceReport(String requestId, Object... pairs) {
        java.util.Map<String, String> params = new java.util.HashMap<>();
        params.put("request", requestId);
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            params.put((String) pairs[i], String.valueOf(pairs[i + 1]));
        }
        ReportUtil.send(requestId, params);
    }
}
