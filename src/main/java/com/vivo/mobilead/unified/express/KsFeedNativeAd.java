/*
 * Adapts the KsAdSDK feed ad to the BaseNativeExpressAd contract: a load request goes to the SDK,
 * the first returned ad is kept, and one success or failure LoadResult is sent back through
 * notifyLoadResult. After a successful load, createExpressView sets the ad's video playback and
 * attaches the shared interaction listener, then wraps the SDK view in a FeedExpressView. The
 * interaction listener forwards clicks, shows and dislikes to the caller's listener and records
 * report events. The fields feedAd, adInfo and valid are set during loading and read later by view
 * creation, pricing and reporting.
 */
package com.vivo.mobilead.unified.express;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsAdVideoPlayConfig;
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.model.AdUrls;
import com.vivo.mobilead.parser.constants.AdConstants;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.annotation.Nullable;
import com.vivo.mobilead.unified.base.codes.ResultCodes;
import com.vivo.mobilead.unified.base.view.template.FeedExpressView;
import com.vivo.mobilead.unified.nativead.BaseNativeExpressAd;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAdListener;
import com.vivo.mobilead.util.AdReportHelper;
import com.vivo.mobilead.util.ConnectionChecker;
import com.vivo.mobilead.util.LoadResult;
import com.vivo.mobilead.util.NetworkType;

import java.util.List;

import app.decode.StringDecryptor;
import decode.StringDecoder;

/**
 * 快手信息流广告
 */
public class KsFeedNativeAd extends BaseNativeExpressAd {
    /**
     * Set only when onFeedAdLoad receives a usable ad; it stays null after any failed load.
     */
    private KsFeedAd feedAd;

    public KsFeedNativeAd(Context context, AdParams adParams) {
        super(context, adParams);
    }

    @Override
    public void loadAd() {
        // Plain loads send no bid response, so the scene is built from the position id alone.
        loadWithBidResponse(null);
    }

    @Override
    public void loadAd(AdInfo adModel, long j) {
        // The bid response is read from the video info, so a model without one is rejected before
        // any SDK request is made.
        if (adModel == null || adModel.getVideoInfo() == null) {
            notifyLoadResult(new LoadResult()
                    .setMessage(StringDecoder.decode(new byte[]{}, 119))
                    .setCode(402130)
                    .setSuccess(false)
                    .setSource(AdConstants.KS));
            return;
        }
        try {
            // Only this bidding path sets valid to true here; getPrice and every report read it.
            valid = true;
            this.adInfo = adModel;
            loadWithBidResponse(adModel.getVideoInfo().getMessage());
        } catch (Exception e) {
            notifyLoadResult(new LoadResult()
                    .setMessage(StringDecryptor.decrypt2(new byte[]{}, 168))
                    .setCode(402130)
                    .setSuccess(false)
                    .setSource(AdConstants.KS));
        }
    }

    @Override
    public void createExpressView() {
        // Returns without creating a view if no ad has loaded or the SDK gives no view.
        KsFeedAd ksFeedAd = feedAd;

        if (ksFeedAd == null) {
            return;
        }

        View ksFeedView = ksFeedAd.getFeedView(context);

        if (ksFeedView == null) {
            return;
        }

        // Sets whether video autoplays on data networks. Policy 0 autoplays only when
        // getNetworkType2 returns 100, and policy 1 always autoplays; any other policy leaves it
        // off. For example, policy 0 with a result of 100 gives true, while policy 2 gives false.
        // Sound always starts off.
        int videoPolicy = this.params.getVideoPolicy();
        boolean aBoolean = false;
        if (videoPolicy == 0) {
            if (NetworkType.getNetworkType2(context) == 100) {
                aBoolean = true;
            }
        } else if (videoPolicy == 1) {
            aBoolean = true;
        }
        KsAdVideoPlayConfig playConfig = new KsAdVideoPlayConfig.Builder()
                .videoSoundEnable(false)
                .dataFlowAutoStart(aBoolean)
                .build();
        ksFeedAd.setVideoPlayConfig(playConfig);
        // The listener must be attached here, because its callbacks read expressView, which the
        // next line sets.
        ksFeedAd.setAdInteractionListener(interactionListener);
        expressView = new FeedExpressView(context, ksFeedView, KsFeedNativeAd.this);
    }

    public void loadWithBidResponse(String bidResponse) {
        if (ConnectionChecker.isConnected()) {
            // A missing context, missing params or empty position id fails at once, with the same
            // code as having no connection.
            if (context == null || params == null || TextUtils.isEmpty(params.getPositionId())) {
                notifyLoadResult(new LoadResult()
                        .setSource(AdConstants.KS)
                        .setCode(402130)
                        .setMessage(StringDecoder.decode(new byte[]{}, 2))
                        .setSuccess(false));
            } else {
                try {
                    // Long.parseLong throws on a non-numeric position id; the catch below turns
                    // that into a 402130 failure.
                    KsScene.Builder builder = new KsScene.Builder(Long.parseLong(params.getPositionId()));
                    if (!TextUtils.isEmpty(bidResponse)) {
                        builder.setBidResponseV2(bidResponse);
                    }
                    KsAdSDK.getLoadManager().loadConfigFeedAd(builder.build(),
                            new KsLoadManager.FeedAdListener() {

                                @Override
                                public void onError(int code, String msg) {
                                    // The SDK error code is mapped through ResultCodes for the
                                    // caller, but the raw code goes to the report.
                                    notifyLoadResult(new LoadResult().setSource(AdConstants.KS)
                                            .setCode(ResultCodes.decodeCodeB(code)).setMessage(msg).setSuccess(false));
                                    AdReportHelper.reportResult(reportInfo.ticket, reportInfo.sourceId,
                                            StringDecryptor.decrypt2(new byte[]{}, 200),
                                            reportInfo.slotId, 0, 1, 2, code, msg, AdConstants.KS, valid);
                                }

                                @Override
                                public void onFeedAdLoad(@Nullable List<KsFeedAd> list) {
                                    // Only the first ad is used, and it must already give a
                                    // non-null feed view, so createExpressView can rely on getting
                                    // a view later.
                                    if (list != null && list.size() > 0 && (list.get(0) != null && list.get(0).getFeedView(context) != null)) {
                                        feedAd = list.get(0);
                                        notifyLoadResult(new LoadResult().setSource(AdConstants.KS).setSuccess(true));
                                        AdReportHelper.reportResult(reportInfo.ticket,
                                                reportInfo.sourceId, StringDecoder.decode(new byte[]{}, 97),
                                                reportInfo.slotId, 0, 1, 1, -10000, "", AdConstants.KS, valid);
                                    } else {
                                        notifyLoadResult(new LoadResult().setSource(AdConstants.KS)
                                                .setCode(402130).setMessage(StringDecryptor.decrypt2(new byte[]{}, 108)).setSuccess(false));
                                        AdReportHelper.reportResult(reportInfo.ticket, reportInfo.sourceId,
                                                StringDecoder.decode(new byte[]{}, 156), reportInfo.slotId, 0, 1, 2,
                                                402130, StringDecryptor.decrypt2(new byte[]{}, 177), AdConstants.KS, valid);
                                    }
                                }
                            });
                    // This runs after the request is issued; if loadConfigFeedAd throws, the catch
                    // skips this start report.
                    AdReportHelper.reportLoadStart(reportInfo.ticket,
                            reportInfo.sourceId, StringDecoder.decode(new byte[]{}, 14), 1, 0, 1, AdConstants.KS.intValue(), 1, valid);
                } catch (Exception e) {
                    notifyLoadResult(new LoadResult().setSource(AdConstants.KS)
                            .setCode(402130)
                            .setMessage(StringDecoder.decode(new byte[]{}, 21))
                            .setSuccess(false));
                }
            }
        } else {
            notifyLoadResult(new LoadResult().setSource(AdConstants.KS)
                    .setCode(402130)
                    .setMessage(StringDecoder.decode(new byte[]{}, 2))
                    .setSuccess(false));
        }
    }

    @Override
    public int getPrice() {
        // An ad not loaded through the bidding path reports a price of -3003 instead of the base
        // price.
        if (!valid) {
            return -3003;
        }
        return super.getPrice();
    }

    /**
     * This is built with the object and attached to the ad in createExpressView, so its callbacks
     * only fire after a view exists.
     */
    private KsFeedAd.AdInteractionListener interactionListener = new KsFeedAd.AdInteractionListener() {
        @Override
        public void onAdClicked() {
            // The caller hears about the click only when a view exists, but the click is still
            // reported either way.
            if (listener != null && expressView != null) {
                ((UnifiedVivoNativeExpressAdListener) listener).onAdClick(expressView);
            }
            AdReportHelper.reportClick(StringDecryptor.decrypt2(new byte[]{}, 140),
                    String.valueOf(AdConstants.KS), reportInfo.slotId,
                    reportInfo.sourceId, reportInfo.ticket,
                    0, false, valid);
            AdReportHelper.report(adInfo, AdUrls.AdScene.CLICK, null, null);
        }

        @Override
        public void onAdShow() {
            if (listener != null && expressView != null) {
                ((UnifiedVivoNativeExpressAdListener) listener).onAdShow(expressView);
            }
            // The show delay is measured from the inherited startTime.
            long currentTimeMillis = System.currentTimeMillis() - startTime;
            AdReportHelper.reportShow(StringDecoder.decode(new byte[]{}, 34), String.valueOf(AdConstants.KS),
                    reportInfo.slotId, reportInfo.sourceId, reportInfo.ticket, currentTimeMillis, 0, valid);
            AdReportHelper.report(adInfo, AdUrls.AdScene.SHOW, null, null);
        }

        @Override
        public void onDislikeClicked() {
            // Close is passed on even when expressView is null.
            if (listener != null) {
                ((UnifiedVivoNativeExpressAdListener) listener).onAdClose(expressView);
            }
        }

        // The download tip dialog events are received but not acted on.
        @Override
        public void onDownloadTipsDialogShow() {
        }

        @Override
        public void onDownloadTipsDialogDismiss() {
        }
    };
}
