/*
 * Loads a single native express ad through the TTAdNative SDK, either directly or through a bid,
 * then renders it and turns the SDK's render, show, click and dismiss callbacks into load results,
 * listener events and reports. In the bid path, loadAd(AdInfo) sets valid, keeps adInfo and passes
 * the bid message to loadAd(String). That method builds the AdSlot and requests the ad. On
 * success, the first ad is stored in ttNativeExpressAd, wired to adInteractionListener and the
 * dislike callback, and rendered. createExpressView reads ttNativeExpressAd, so a non-null ad
 * needs a finished load first.
 */
package com.vivo.mobilead.unified.express;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.model.AdUrls.AdScene;
import com.vivo.mobilead.parser.constants.AdConstants;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.codes.ResultCodes;
import com.vivo.mobilead.unified.base.view.template.ExpressTemplateView;
import com.vivo.mobilead.unified.nativead.BaseNativeExpressAd;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAdListener;
import com.vivo.mobilead.util.AdReportHelper;
import com.vivo.mobilead.util.NetworkType;
import com.vivo.mobilead.util.PermissionChecker;
import com.vivo.mobilead.util.LoadResult;

import java.util.List;

import app.decode.StringDecoderB;
import app.decode.StringDecryptor;

public class TTNativeExpressLoader extends BaseNativeExpressAd {

    /**
     * Set only when a load returns a usable ad. It is destroyed on render failure and wrapped by
     * createExpressView.
     */
    private TTNativeExpressAd ttNativeExpressAd;

    /**
     * Shared by every ad this loader renders. Show, click and close events reach the listener only
     * once expressView exists, but the reports are sent either way.
     */
    private TTNativeExpressAd.AdInteractionListener adInteractionListener = new TTNativeExpressAd.AdInteractionListener() {
        @Override
        public void onAdClicked(View view, int type) {
            if(listener != null && expressView!=null) {
                ((UnifiedVivoNativeExpressAdListener) listener).onAdClick(expressView);
            }
            // The valid flag goes with each report, so reports for bid-loaded ads stay apart from
            // the others.
            AdReportHelper.reportClick(StringDecoderB.decode(new byte[]{}, 18),
                    String.valueOf(AdConstants.TT),
                    reportInfo.slotId,
                    reportInfo.sourceId,
                    reportInfo.ticket,
                    0,
                    false,
                    valid);
            AdReportHelper.report(adInfo, AdScene.CLICK, null, null);
        }

        @Override
        public void onAdShow(View view, int type) {
            if(listener != null && expressView!=null) {
                ((UnifiedVivoNativeExpressAdListener) listener).onAdShow(expressView);
            }
            // Time from the inherited startTime to the show callback, for example startTime 1000
            // and a show at 1750 give 750 ms.
            long costTime = System.currentTimeMillis() - startTime;
            AdReportHelper.reportShow(StringDecoderB.decode(new byte[]{}, 136),
                    String.valueOf(AdConstants.TT),
                    reportInfo.slotId,
                    reportInfo.sourceId,
                    reportInfo.ticket,
                    costTime,
                    0,
                    valid);
            AdReportHelper.report(adInfo, AdScene.SHOW, null, null);
        }

        @Override
        public void onRenderFail(View view, String msg, int code) {
            // The SDK code is mapped through ResultCodes for the listener, while the report
            // further down gets the raw code.
            LoadResult reportBuilder = new LoadResult()
                    .setSource(AdConstants.TT)
                    .setCode(ResultCodes.decodeCodeC(code))
                    .setMessage(msg)
                    .setSuccess(false);
            notifyLoadResult(reportBuilder);
            // The failed ad is released after the failure is sent on. The field still points at
            // the destroyed object afterward.
            if(ttNativeExpressAd!=null) {
                ttNativeExpressAd.destroy();
            }
            AdReportHelper.reportResult(reportInfo.ticket,
                    reportInfo.sourceId,
                    StringDecoderB.decode(new byte[]{}, 119),
                    reportInfo.slotId,
                    0,
                    1,
                    2,
                    code,
                    msg,
                    AdConstants.TT,
                    valid);
        }

        @Override
        public void onRenderSuccess(View view, float v, float v1) {
            // A load counts as successful only once rendering succeeds, not when the ad data
            // arrives.
            LoadResult reportBuilder = new LoadResult()
                    .setSource(AdConstants.TT)
                    .setSuccess(true);
            notifyLoadResult(reportBuilder);
            // Success reports use -10000 and an empty message in the code and message slots.
            AdReportHelper.reportResult(reportInfo.ticket,
                    reportInfo.sourceId,
                    StringDecryptor.decrypt2(new byte[]{}, 165),
                    reportInfo.slotId,
                    0,
                    1,
                    1,
                    -10000,
                    "",
                    AdConstants.TT,
                    valid);
        }

        @Override
        public void onAdDismiss() {
            if (listener!=null && expressView!=null) {
                ((UnifiedVivoNativeExpressAdListener) listener).onAdClose(expressView);
            }
        }
    };

    public TTNativeExpressLoader(Context context, AdParams adParams) {
        super(context, adParams);
    }

    @Override
    public int getPrice() {
        // A price only exists for ads loaded through a bid
        if (!valid) {
            // Negative sentinel returned for ads loaded without a bid, since loadAd() and
            // loadAd(String) never set valid themselves.
            return -3001;
        }
        return super.getPrice();
    }

    @Override
    public void loadAd() {
        // No bid, so the withBid step below is skipped.
        loadAd((String) null);
    }

    public void loadAd(String bid) {
        // Any missing precondition fails at once with 402114. Nothing is requested and no
        // load-start report is sent.
        if (!PermissionChecker.isReady() || context == null || params == null || TextUtils.isEmpty(params.getPositionId())) {
            int errorCode = 402114;
            LoadResult reportBuilder = new LoadResult()
                    .setSource(AdConstants.TT)
                    .setCode(errorCode)
                    .setMessage(StringDecoderB.decode(new byte[]{}, 70))
                    .setSuccess(false);
            notifyLoadResult(reportBuilder);
            return;
        }

        // Policy 0 plays automatically only on network type 100, policy 1 always does
        int videoPolicy = params.getVideoPolicy();
        // Any other policy value, for example 2, gives false whatever the network.
        boolean isAutoPlay = videoPolicy == 0 ? NetworkType.getNetworkType2(context) == 100 : videoPolicy == 1;

        AdSlot.Builder builder = new AdSlot.Builder()
                .setCodeId(params.getPositionId()) //广告位id
                .setIsAutoPlay(isAutoPlay)
                .setAdCount(1);
        // The bid string is attached only when it is non-empty, so null and "" both give a plain
        // load.
        if(!TextUtils.isEmpty(bid)) {
            builder.withBid(bid);
        }

        // A width of 0 or less leaves the accepted size unset and the SDK defaults apply.
        int expWidth = computeAcceptedWidth(context, params.getNativeExpressWidth());
        if (expWidth>0)  {
            builder.setExpressViewAcceptedSize(expWidth, 0.0F);
        }

        PermissionChecker.getAdManager().createAdNative(context).loadNativeExpressAd(builder.build(), new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int errorCode, String msg) {
                // The listener gets the mapped code, while the report below keeps the SDK's raw
                // errorCode.
                int contentCode = ResultCodes.decodeCodeC(errorCode);
                LoadResult reportBuilder = new LoadResult()
                        .setSource(AdConstants.TT)
                        .setCode(contentCode)
                        .setMessage(msg)
                        .setSuccess(false);
                notifyLoadResult(reportBuilder);
                AdReportHelper.reportResult(reportInfo.ticket,
                        reportInfo.sourceId,
                        StringDecoderB.decode(new byte[]{}, 90),
                        reportInfo.slotId,
                        0,
                        1,
                        2,
                        errorCode,
                        msg,
                        AdConstants.TT,
                        valid);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                // A null list, an empty list or a null first entry all count as "no ad" and fail
                // with 402114.
                if (list == null || list.size() <= 0 || list.get(0) == null) {
                    int contentCode = 402114;
                    LoadResult reportBuilder = new LoadResult()
                            .setSource(AdConstants.TT)
                            .setCode(contentCode)
                            .setMessage(StringDecoderB.decode(new byte[]{}, 191))
                            .setSuccess(false);
                    notifyLoadResult(reportBuilder);
                    AdReportHelper.reportResult(reportInfo.ticket,
                            reportInfo.sourceId,
                            StringDecryptor.decrypt2(new byte[]{}, 191),
                            reportInfo.slotId,
                            0,
                            1,
                            2,
                            contentCode,
                            StringDecoderB.decode(new byte[]{}, 144),
                            AdConstants.TT,
                            valid);
                } else {
                    ttNativeExpressAd = list.get(0);
                    // The interaction listener must be attached before render(), because the
                    // render result arrives through its onRenderSuccess or onRenderFail.
                    ttNativeExpressAd.setExpressInteractionListener(adInteractionListener);
                    bindDislikeCallback(ttNativeExpressAd);
                    ttNativeExpressAd.render();
                }
            }
        });
        // Runs once the load call returns, whatever the outcome, but not on the early return
        // above.
        AdReportHelper.reportLoadStart(reportInfo.ticket,
                reportInfo.sourceId,
                StringDecryptor.decrypt2(new byte[]{}, 241),
                1,
                0,
                1,
                AdConstants.TT,
                1,
                valid);
    }

    @Override
    public void loadAd(AdInfo adInfo, long loadStartTime) {
        // The bid message comes from the video info, so both objects are required.
        if (adInfo == null || adInfo.getVideoInfo() == null) {
            int errorCode = 402114;
            LoadResult reportBuilder = new LoadResult()
                    .setSource(AdConstants.TT)
                    .setMessage(StringDecoderB.decode(new byte[]{}, 223))
                    .setCode(errorCode)
                    .setSuccess(false);
            notifyLoadResult(reportBuilder);
            return;
        }
        try {
            // valid and adInfo are set before loading so that getPrice and the show and click
            // reports see them. If an exception follows, they stay set.
            valid = true;
            this.adInfo = adInfo;
            loadAd(adInfo.getVideoInfo().getMessage());
        }
        catch (Exception e) {
            // Any exception thrown while starting the bid load is turned into a 402114 failure
            // instead of being passed on.
            int errorCode = 402114;
            LoadResult reportBuilder = new LoadResult()
                    .setSource(AdConstants.TT)
                    .setMessage(StringDecryptor.decrypt2(new byte[]{}, 107))
                    .setCode(errorCode)
                    .setSuccess(false);
            notifyLoadResult(reportBuilder);
        }
    }

    private void bindDislikeCallback(TTNativeExpressAd ttAd) {
        if (ttAd != null) {
            // The SDK's dislike callback needs an Activity, so other contexts get no dislike
            // handling.
            if (context != null && context instanceof Activity) {
                ttAd.setDislikeCallback((Activity) context, new TTAdDislike.DislikeInteractionCallback() {
                    @Override
                    public void onShow() {

                    }

                    @Override
                    public void onSelected(int position, String value, boolean enforce) {
                        // Choosing a dislike reason is treated as closing the ad.
                        if(listener != null) {
                            ((UnifiedVivoNativeExpressAdListener) listener).onAdClose(expressView);
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                });
            }
        }
    }

    @Override
    public void createExpressView() {
        // Wraps the loaded SDK ad, the report identifiers and this loader into the view that the
        // click, show and close events are sent for.
        expressView = new ExpressTemplateView(context, ttNativeExpressAd, reportInfo.slotId, reportInfo.sourceId, reportInfo.ticket, this);
    }
}
