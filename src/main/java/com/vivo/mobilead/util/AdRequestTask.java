/*
 * Runs one ad-list request, waits up to a timeout for its result, checks each returned ad against
 * rules that depend on its type and on the request settings, and posts either the ads that pass or
 * one error to the caller's listener through MainThreadPoster. Callers build it with create() and
 * chained setters, then run it. safelyRun records trace points and reports the request start, then
 * hands the work to TaskExecutor.runNow, which submits an AdListRequest and blocks on its Future.
 * Every rejected ad, empty result or failure goes through reportAd. The network error path and the
 * final posted callback both check and set callbackSent, so once one has delivered onError the
 * other skips it.
 */
package com.vivo.mobilead.util;

import android.net.Uri;
import android.text.TextUtils;

import com.vivo.ad.model.AdError;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.AdTag;
import com.vivo.ad.model.ExtraData;
import com.vivo.mobilead.network.AdListRequest;
import com.vivo.mobilead.parser.constants.AdConstants;
import com.vivo.mobilead.manager.AdManager;
import com.vivo.mobilead.splash.trace.SplashTracer;
import com.vivo.mobilead.unified.base.codes.ResultCodes;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import app.decode.StringDecryptor;
import decode.StringDecoder;

/**
 * Work happens in safelyRun, as required by SafeRunnable. callbackSent is never cleared, so once
 * an error has been delivered, a later run of the same instance delivers no onError.
 */
public class AdRequestTask extends SafeRunnable {
    private String channelId;
    private String requestId;
    private String positionId;
    private String sourceId;
    /**
     * Defaults to 1. The value 2 switches on the extra end-page rule for ads when requestType is
     * not 9. It is also reported and passed to the request.
     */
    private int retryCount = 1;
    private int adCount = 1;
    /**
     * Used only in the report sent when the request starts.
     */
    private int maxNum = 1;
    /**
     * In milliseconds. A value of zero or below is replaced by Long.MAX_VALUE in safelyRun, so the
     * wait on the Future then has no practical limit.
     */
    private long timeoutMillis;
    private int pageNum;
    private Map<String, String> extras;
    private AdRequestListener listener;
    private boolean preload;
    /**
     * Set on the worker path, either as a preset result error or as the exception error. The
     * posted runnable reads it later, after the try block is done.
     */
    private AdError adError;
    /**
     * Defaults to -1 and goes unchanged into both the start report and the AdListRequest.
     */
    private int priority = -1;
    private String adToken;
    // 标记是否已回调结果
    private volatile boolean callbackSent = false;
    private String traceId;
    /**
     * Chooses where orientation comes from, feeds resolveAdType, and picks the rule set used in
     * the ad checks (9 versus others, and 4 inside the retry rule).
     */
    private int requestType;

    private int sceneType;

    /**
     * Key under which every SplashTracer record of this request is stored.
     */
    private String pageKey;

    private String slotKey;

    public static AdRequestTask create() {
        return new AdRequestTask();
    }

    public AdRequestTask setChannelId(String channelId) {
        this.channelId = channelId;
        return this;
    }

    public AdRequestTask setPositionId(String positionId) {
        this.positionId = positionId;
        return this;
    }

    public AdRequestTask setTraceId(String traceId){
        this.traceId = traceId;
        return this;
    }

    public AdRequestTask setRequestId(String requestId) {
        this.requestId = requestId;
        return this;
    }

    public AdRequestTask setSourceId(String sourceId) {
        this.sourceId = sourceId;
        return this;
    }

    public AdRequestTask setAdCount(int adCount) {
        this.adCount = adCount;
        return this;
    }


    public AdRequestTask setMaxNum(int maxNum) {
        this.maxNum = maxNum;
        return this;
    }

    public AdRequestTask setPageNum(int pageNum) {
        this.pageNum = pageNum;
        return this;
    }

    public AdRequestTask setRequestType(int requestType) {
        this.requestType = requestType;
        return this;
    }

    public AdRequestTask setSceneType(int sceneType) {
        this.sceneType = sceneType;
        return this;
    }

    public AdRequestTask setPriority(int priority) {
        this.priority = priority;
        return this;
    }

    public AdRequestTask setRetryCount(int retryCount) {
        this.retryCount = retryCount;
        return this;
    }

    public AdRequestTask setPageKey(String pageKey){
        this.pageKey = pageKey;
        return this;
    }

    /**
     * The parameter is named pageKey, but only slotKey is assigned; pageKey is left as it was.
     */
    public AdRequestTask setSlotKey(String pageKey){
        this.slotKey = pageKey;
        return this;
    }

    /**
     * Stored in adToken and passed to the AdListRequest.
     */
    public AdRequestTask setToken2(String token){
        this.adToken = token;
        return this;
    }

    /**
     * Read as milliseconds, because future.get below is called with TimeUnit.MILLISECONDS.
     */
    public AdRequestTask setTimeout(long timeout) {
        this.timeoutMillis = timeout;
        return this;
    }

    public AdRequestTask setListener(AdRequestListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Returns void, so it cannot be chained with the other setters. The flag reaches the request
     * as 1 or 0.
     */
    public void setPreload(boolean preload) {
        this.preload = preload;
    }

    /**
     * The map is stored as given. It is read by checkExtra, by the request, and by the start
     * report as a has-extras flag. When it is null or empty, checkExtra rejects every single-video
     * ad.
     */
    public AdRequestTask setExtras(Map<String, String> extras) {
        this.extras = extras;
        return this;
    }

    @Override
    public void safelyRun() {
        SplashTracer.getInstance().record(pageKey, StringDecoder.decode(new byte[]{}, 116));
        // A non-positive timeout means no limit. Long.MAX_VALUE keeps future.get from timing out
        // at once.
        if (timeoutMillis <= 0) {
            // time out
            timeoutMillis = Long.MAX_VALUE;
        }

        int orientation;
        // For requestType 2, orientation comes from stored settings, with 1 as the default. Every
        // other type uses the current screen orientation.
        if (requestType == 2) {
            orientation = AdManager.getSettings().getInt(StringDecryptor.decode(new byte[]{}, 190), 1);
        } else {
            orientation = AdCommonUtils.getScreenOrientation();
        }
        SplashTracer.getInstance().record(pageKey, StringDecoder.decode(new byte[]{}, 54));
        // Reports the request start. The last argument only tells whether extras is non-null.
        AdReportHelper.reportAdEventWithMap(traceId, requestId, positionId, sourceId, orientation, retryCount, maxNum, 0, adCount, -1, priority, AdConstants.TYPE_FIRST.intValue(), extras != null);

        AdLogger.log(StringDecryptor.decode(new byte[]{}, 74), StringDecoder.decode(new byte[]{}, 79) + timeoutMillis);
        // The request, the wait and the validation all run inside this runnable.
        TaskExecutor.runNow(new SafeRunnable() {
            @Override
            public void safelyRun() {
                // 1. 构建参数
                HashMap<String, String> appTimeMap = new HashMap<>();
                // Install and update times are added only when positive, so a value of zero or
                // below leaves its key out of the map.
                long firstInstallTime = ScreenAndDeviceInfoUtils.PackageInfoCache.getFirstInstallTime();
                if (firstInstallTime > 0) {
                    String installTime = String.valueOf(firstInstallTime);
                    appTimeMap.put(StringDecryptor.decode(new byte[]{}, 141), installTime);
                }
                long lastUpdateTime = ScreenAndDeviceInfoUtils.PackageInfoCache.getLastUpdateTime();
                if (lastUpdateTime > 0) {
                    String updateTime = String.valueOf(lastUpdateTime);
                    appTimeMap.put(StringDecoder.decode(new byte[]{}, 178), updateTime);
                }
                // 2. 发起请求, 获取广告列表
                String positionId = AdRequestTask.this.positionId;
                // Fields are copied into locals as they stand when this runnable runs. The request
                // and the network error therefore use these values.
                String sourceId = AdRequestTask.this.sourceId;
                int requestType = AdRequestTask.this.requestType;
                int retryCount = AdRequestTask.this.retryCount;
                int adCount = AdRequestTask.this.adCount;
                int pageNum = AdRequestTask.this.pageNum;
                String requestId = AdRequestTask.this.requestId;
                Map<String, String> extras = AdRequestTask.this.extras;
                // Only onError does anything. Ads come back through the Future, so onSuccess is
                // left empty.
                com.vivo.mobilead.network.AdRequestListener inner = new com.vivo.mobilead.network.AdRequestListener() {
                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        VOpenLog.d(StringDecoder.decode(new byte[]{}, 1), StringDecryptor.decode(new byte[]{}, 77) + errorCode + StringDecoder.decode(new byte[]{}, 44) + errorMsg);
                        SplashTracer.getInstance().record(pageKey, StringDecoder.decode(new byte[]{}, 104));
                        // First error wins. The flag also makes the posted final callback skip its
                        // own onError.
                        if (!callbackSent) {
                            callbackSent = true;
                            AdError error = new AdError(errorCode, errorMsg, null, null);
                            error.setRequestId(requestId);
                            if (listener != null) {
                                // Posted so the caller's onError runs on the thread
                                // MainThreadPoster targets, not on the request thread.
                                MainThreadPoster.getInstance().post(new SafeRunnable() {
                                    @Override
                                    public void safelyRun() {
                                        listener.onError(error);
                                    }
                                });
                            }
                        }
                        // Runs whether or not the callback was already sent, so every network
                        // error produces a report.
                        reportAd(null, StringDecryptor.decode(new byte[]{}, 162));
                    }

                    @Override
                    public void onSuccess(List<AdInfo> response) {
                    }
                };

                int priority = AdRequestTask.this.priority;
                String adToken = AdRequestTask.this.adToken;
                String slotKey = AdRequestTask.this.slotKey;
                int sceneType = AdRequestTask.this.sceneType;
                int isPreload = AdRequestTask.this.preload?1:0;
                // The request is submitted as a Callable. Its ad list comes back through the
                // Future that is awaited below.
                Future<List<AdInfo>> future = TaskExecutor.submitCallable(new AdListRequest(positionId, sourceId, requestType, retryCount, adCount, pageNum, 1, requestId, extras, appTimeMap, inner, -1, priority, adToken, slotKey, sceneType, isPreload));

                // These are declared outside the try so that the catch and finally blocks can
                // still read them.
                ArrayList<AdInfo> legalList = new ArrayList<>();
                String title = null;
                int[] showPriority = null;
                try {
                    // A timeout, an interruption or a failure inside the request throws here and
                    // lands in the catch block, which gives error 40213.
                    List<AdInfo> list = future.get(timeoutMillis, TimeUnit.MILLISECONDS);
                    // Runs before validation, so every returned ad, including ones rejected below,
                    // carries this requestId.
                    dispatchAds(list);
                    // 3. 拿到结果
                    String message = StringDecryptor.decode(new byte[]{}, 118);
                    // Preset result error (40218). The listener gets it when the list is empty or
                    // when no ad passes, unless an ad of another type rewrites its code and
                    // message.
                    adError = new AdError(40218, message, requestId, null, null);
                    SplashTracer.getInstance().record(pageKey, StringDecryptor.decode(new byte[]{}, 118));
                    if (list != null && !list.isEmpty()) {
                        // 3.1 遍历返回的广告列表, 检查每个广告是否合规, 合规则添加到合法列表, 不合规则上报
                        for (AdInfo ad : list) {
                            // Overwritten for every ad, so after the loop these hold the last ad's
                            // values whether or not that ad was kept. They are used only when no
                            // ad passes.
                            title = ad.getTitle();
                            showPriority = ad.getSpecialIds();
                            // Only ads of type 1 can be kept. Every other type only updates
                            // adError and is reported.
                            if(ad.getAdType() == 1){
                                // A single ad needs video info with a non-empty message, plus an
                                // extras key that fits its video code.
                                if(ad.isSingle()){
                                    if(ad.getVideoInfo() ==null || TextUtils.isEmpty(ad.getVideoInfo().getMessage())){
                                        AdLogger.logWarn(StringDecoder.decode(new byte[]{}, 92), StringDecoder.decode(new byte[]{}, 171));
                                        reportAd(ad, StringDecoder.decode(new byte[]{}, 184));
                                        continue;
                                    }
                                    // checkExtra fails when extras is null or empty, or when no
                                    // key matches the key tied to this code.
                                    if(!checkExtra(ad.getVideoInfo().getCode())){
                                        AdLogger.logWarn(StringDecryptor.decode(new byte[]{}, 223), StringDecryptor.decode(new byte[]{}, 250));
                                        reportAd(ad, StringDecoder.decode(new byte[]{}, 40));
                                        continue;
                                    }
                                } else{
                                    // The source type must match the request type as mapped by
                                    // resolveAdType. For example, requestType 10 expects source
                                    // type 2, and requestType 3 expects 3.
                                    if(ad.getSourceType()!=resolveAdType()){
                                        AdLogger.logWarn(StringDecoder.decode(new byte[]{}, 30), StringDecoder.decode(new byte[]{}, 155));
                                        reportAd(ad, StringDecryptor.decode(new byte[]{}, 255));
                                        continue;
                                    }
                                    // Material types 2 and 12 are rejected when download info is
                                    // missing.
                                    if(ad.getMaterialType() ==2 || ad.getMaterialType()==12){
                                        // 下载类型的广告，下载信息检查
                                        if(ad.getDownloadInfo() == null){
                                            AdLogger.logWarn(StringDecryptor.decode(new byte[]{}, 32), StringDecryptor.decode(new byte[]{}, 79));
                                            reportAd(ad, StringDecoder.decode(new byte[]{}, 158));
                                            continue;
                                        }
                                    }
                                    // Needs both download info and image info.
                                    if(ad.isType9()){
                                        if(ad.getDownloadInfo()==null || ad.getImageInfo()==null){
                                            AdLogger.logWarn(StringDecryptor.decode(new byte[]{}, 166), StringDecryptor.decode(new byte[]{}, 133));
                                            reportAd(ad, StringDecoder.decode(new byte[]{}, 209));
                                            continue;
                                        }
                                    }
                                    // Material type 1 needs a non-empty advertiser value.
                                    if (ad.getMaterialType() == 1) {
                                        String appName = ad.getAdvertiser();
                                        if (TextUtils.isEmpty(appName)) {
                                            AdLogger.logWarn(StringDecoder.decode(new byte[]{}, 246), StringDecoder.decode(new byte[]{}, 225));
                                            reportAd(ad, StringDecryptor.decode(new byte[]{}, 72));
                                            continue;
                                        }
                                    }
                                    // Material type 8 is rejected only when image info, banner
                                    // info and download info are all missing.
                                    if(ad.getMaterialType()==8){
                                        AdTag iInfo = ad.getImageInfo();
                                        AdTag bInfo = ad.getBannerInfo();
                                        if(iInfo==null && bInfo==null){
                                            if(ad.getDownloadInfo()==null){
                                                AdLogger.logWarn(StringDecoder.decode(new byte[]{}, 96), StringDecryptor.decode(new byte[]{}, 111));
                                                reportAd(ad, StringDecryptor.decode(new byte[]{}, 242));
                                                continue;
                                            }
                                        }
                                    }
                                    // For requestType 9, action type 44 needs countdown text, 7
                                    // needs an end-page permission URL, and 45 needs both. Any
                                    // other action type passes with no further check.
                                    if(9 == AdRequestTask.this.requestType){
                                        if(44 == ad.getActionType()){
                                            if(ad.getCountdownInfo()==null || TextUtils.isEmpty(ad.getCountdownInfo().getText())){
                                                AdLogger.logWarn(StringDecoder.decode(new byte[]{}, 149), StringDecryptor.decode(new byte[]{}, 8));
                                                reportAd(ad, StringDecoder.decode(new byte[]{}, 64));
                                                continue;
                                            }
                                        } else if(7 == ad.getActionType()){
                                            if(ad.getEndPageInfo() ==null || TextUtils.isEmpty(ad.getEndPageInfo().getPermissionUrl())){
                                                AdLogger.logWarn(StringDecoder.decode(new byte[]{}, 193), StringDecryptor.decode(new byte[]{}, 206));
                                                reportAd(ad, StringDecoder.decode(new byte[]{}, 63));
                                                continue;
                                            }
                                        } else if(45 == ad.getActionType()){
                                            if(ad.getEndPageInfo() ==null || TextUtils.isEmpty(ad.getEndPageInfo().getPermissionUrl())
                                               ||ad.getCountdownInfo() ==null || TextUtils.isEmpty(ad.getCountdownInfo().getText())){
                                                AdLogger.logWarn(StringDecoder.decode(new byte[]{}, 123), StringDecryptor.decode(new byte[]{}, 155));
                                                reportAd(ad,StringDecryptor.decode(new byte[]{}, 57));
                                                continue;
                                            }
                                        }
                                    }else{
                                        // Outside requestType 9, an ad needs either deep-link info
                                        // or an end page with a non-empty permission URL.
                                        if(ad.getDeepLinkInfo()==null && (ad.getEndPageInfo()==null ||TextUtils.isEmpty(ad.getEndPageInfo().getPermissionUrl()))){
                                            AdLogger.logWarn(StringDecoder.decode(new byte[]{}, 134), StringDecryptor.decode(new byte[]{}, 90));
                                            reportAd(ad,StringDecryptor.decode(new byte[]{}, 11));
                                            continue;
                                        }
                                        // With retryCount 2 and no end page, an ad is dropped
                                        // unless requestType is 4.
                                        if(ad.getEndPageInfo()==null && AdRequestTask.this.retryCount == 2){
                                            if(4 != AdRequestTask.this.requestType){
                                                reportAd(ad, StringDecoder.decode(new byte[]{}, 56));
                                                continue;
                                            }else{
                                             if(ad.getDeepLinkInfo() ==null){
                                                 reportAd(ad, StringDecryptor.decode(new byte[]{}, 210));
                                                 continue;
                                             }
                                            }
                                        }
                                    }
                                }
                                // Reached only after every check in the ad's branch has passed.
                                // Each failed check reports and skips with continue.
                                legalList.add(ad);
                            } else{
                                // Ads of other types map their type to an error code and message
                                // through ResultCodes. Each such ad overwrites the last, and the
                                // result is delivered only when no ad is kept.
                                String tag = StringDecoder.decode(new byte[]{}, 192);
                                AdLogger.logWarn(tag, StringDecoder.decode(new byte[]{}, 78)+ad.getAdType());
                                adError.setErrorCode(ResultCodes.decodeCodeA(ad.getAdType()));
                                adError.setErrorMsg(ResultCodes.getMessage(ad.getAdType()));
                                reportAd(ad, StringDecryptor.decode(new byte[]{}, 17));
                            }
                        }

                        // No ad passed: the error carries the last ad's title and special ids.
                        if (legalList.size() == 0) {
                            adError.setToken(title);
                            adError.setShowPriority(showPriority);
                        } else {
                            // 根据链接中的查询参数设置首个合法广告的标记
                            AdInfo firstAd = legalList.get(0);
                            if (firstAd != null) {
                                ExtraData countdownInfo = firstAd.getCountdownInfo();
                                if (countdownInfo != null) {
                                    // linkMatched is true when the named query parameter of the
                                    // countdown text, read as a URI, equals the decoded constant.
                                    // TextUtils.equals also returns true when both sides are null.
                                    countdownInfo.linkMatched = TextUtils.equals(Uri.parse(countdownInfo.getText())
                                            .getQueryParameter(StringDecryptor.decode(new byte[]{}, 221)),
                                            StringDecoder.decode(new byte[]{}, 233));
                                }
                            }
                        }
                    } else {
                        // A null or empty list is reported with no ad, and adError keeps its
                        // preset 40218 values.
                        reportAd(null, StringDecoder.decode(new byte[]{}, 18));
                    }
                } catch (Exception e) {
                    // Catches any exception, including one thrown from the validation loop.
                    // legalList keeps any ads added before the throw, so finally can still deliver
                    // them through onSuccess.
                    String tag = StringDecoder.decode(new byte[]{}, 132);
                    AdLogger.logWarn(tag, StringDecryptor.decode(new byte[]{}, 22), e);
                    // Replaces the preset error. title and showPriority are whatever the loop had
                    // set, or null if the throw came before it.
                    adError = new AdError(40213, StringDecryptor.decode(new byte[]{}, 220), requestId, title, showPriority);
                    SplashTracer.getInstance().record(pageKey, StringDecoder.decode(new byte[]{}, 70));
                    reportAd(null, StringDecryptor.decode(new byte[]{}, 133));
                } finally {
                    // 4. 把合法的广告列表回调出去
                    if (listener != null) {
                        // Always posted when a listener exists. Success or error is decided when
                        // the runnable runs, from legalList and adError as they stand then.
                        MainThreadPoster.getInstance().post(new SafeRunnable() {
                            @Override
                            public void safelyRun() {
                                // 4.1 回调成功
                                if (legalList.size() > 0) {
                                    // callbackSent is not checked here, so onSuccess is called
                                    // even if the network error path already delivered onError.
                                    listener.onSuccess(legalList);
                                    // 4.2 没有合法广告
                                } else {
                                    if(adError != null){
                                        // The network error path already delivered an error, so
                                        // this one is skipped.
                                        if(callbackSent){
                                            return;
                                        }
                                        callbackSent = true;
                                        listener.onError(adError);
                                    }
                                }
                            }
                        });
                    }
                }
            }
        });
    }

    // 请求类型为2或10时按2处理
    private int resolveAdType() {
        // Request types 10 and 2 both map to 2, and every other type maps to itself. For example,
        // 10 gives 2 and 5 gives 5.
        int adType = requestType;
        if (requestType == 10 || requestType == 2) {
            adType = 2;
        }
        return adType;
    }

    private boolean checkExtra(int materialType){
        // With no extras, no key can match, so the caller drops the ad.
        if(extras ==null || extras.isEmpty()){
            return false;
        }
        Set<String> keys = extras.keySet();
        for(String k : keys){
            // && binds tighter than ||, so each line pairs one material-type constant with one
            // key. The method returns true as soon as any key fits the pair for the given type.
            if(materialType == AdConstants.TYPE_SECOND.intValue() && StringDecryptor.decode(new byte[]{}, 142).equals(k) ||
                    materialType == AdConstants.TYPE_THIRD.intValue() && StringDecryptor.decode(new byte[]{}, 178).equals(k) ||
                    materialType == AdConstants.TYPE_FOURTH.intValue() && StringDecoder.decode(new byte[]{}, 246).equals(k)){
                return true;
            }
        }
        return false;
    }

    private void reportAd(AdInfo ad, String reportTag){
        // With a null ad, the report sends an empty material type, graphic type "0" and an empty
        // landing URL.
        String materialType ="";
        if(ad!=null){
            materialType = String.valueOf(ad.getMaterialType());
        }
        String graphicType = String.valueOf(0);
        if(ad!=null){
            AdTag imageInfo = ad.getImageInfo();
            if(imageInfo != null && 1 == imageInfo.getType()){
                // Graphic type becomes "1" only when image info exists and its type is 1.
                graphicType = String.valueOf(1);
            }
        }
        String monitorUrl ="";
        if(ad !=null){
            monitorUrl = ad.getLandingUrl();
        }
        // adCount and requestType are sent as strings, along with a fixed "0".
        ReportUtil.reportEventDetail(positionId, channelId, materialType, graphicType, requestId, monitorUrl, reportTag, String.valueOf(adCount),String.valueOf(0), String.valueOf(requestType));
    }

    /**
     * In this file both methods are called through MainThreadPoster. onSuccess gets only ads that
     * passed every check, so its list is never empty.
     */
    public interface AdRequestListener {
        void onSuccess(List<AdInfo> adInfos);
        void onError(AdError error);
    }

    private void dispatchAds(List<AdInfo> adInfos) {
        // A null or empty list returns at once. Otherwise each ad's source config gets this task's
        // requestId.
        if (adInfos == null || adInfos.size() == 0) {
            return;
        }
        for (AdInfo adInfo : adInfos) {
            // 建立广告与广告请求id的联系
            adInfo.getSourceConfig().setRequestId(requestId);
        }
    }

}
