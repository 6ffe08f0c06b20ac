/*
 * Loads one express-style native ad through NativeAdLoader2 and turns its callbacks into the base
 * class's load-result notifications, calls to the caller's UnifiedVivoNativeExpressAdListener, and
 * AdReportHelper reports. A load starts directly through loadAd() or loadAd(String), or through
 * loadAd(AdInfo, long), which stores the model, sets valid and passes the model's video info
 * message on as the token. The anonymous listener keeps the first returned NativeAdData and
 * renders it, and the render outcome decides the load result. createExpressView wraps that ad in a
 * NativeVideoView2. Click, close and exposure callbacks reach the listener only once that view
 * exists.
 */
package com.vivo.mobilead.unified.express;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.model.AdUrls;
import com.vivo.mobilead.parser.constants.AdConstants;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.codes.ResultCodes;
import com.vivo.mobilead.unified.base.view.template.NativeVideoView2;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAdListener;
import com.vivo.mobilead.util.LoadResult;
import com.vivo.mobilead.util.AdReportHelper;

import java.util.List;

import ad.util.CodeText;

import app.decode.StringDecoderB;
import app.decode.StringDecryptor;

import ad.nativeads.AdSize2;
import ad.nativeads.NativeAdData;
import ad.nativeads.NativeAdLoader2;

import ad.template.AdTemplate;

public class NativeExpressAd extends com.vivo.mobilead.unified.nativead.BaseNativeExpressAd {

    /**
     * First ad from the latest successful load. It stays null until onADLoaded gets a usable list,
     * and createExpressView does nothing while it is null.
     */
    private NativeAdData ad;

    private NativeAdLoader2.NativeAdListener2 adListener = new NativeAdLoader2.NativeAdListener2() {
        @Override
        public void onADLoaded(List<NativeAdData> data) {
            // Only the first element is used. A null list, an empty list or a null first element
            // all take the failure branch.
            if (data != null && data.size() > 0 && data.get(0) != null) {
                NativeExpressAd.this.ad = data.get(0);
                if (NativeExpressAd.this.adInfo != null) {
                    // The rank becomes the price only when loadAd(AdInfo, long) has stored a
                    // model; direct loads skip this step.
                    NativeExpressAd.this.ad.setPrice(NativeExpressAd.this.adInfo.getRank());
                }
                // Rendering finishes the load. The result reaches notifyLoadResult later through
                // onRenderSuccess or onRenderFail, not at this point.
                NativeExpressAd.this.ad.render();
            } else {
                NativeExpressAd.this.notifyLoadResult(
                        new LoadResult().setMessage(StringDecoderB.decode(new byte[]{}, 26)).setCode(402116)
                                .setSuccess(false).setSource(AdConstants.GDT));
                AdReportHelper.reportResult(NativeExpressAd.this.reportInfo.ticket, NativeExpressAd.this.reportInfo.sourceId,
                        StringDecryptor.decrypt2(new byte[]{}, 83), NativeExpressAd.this.reportInfo.slotId, 0, 1, 2, 402116,
                        StringDecryptor.decrypt2(new byte[]{}, 195), AdConstants.GDT,
                        NativeExpressAd.this.valid);
            }
        }

        @Override
        public void onNoAD(CodeText codeText) {
            // When codeText is null, the defaults -1 and an empty message are used, so the
            // notification and the report still get values.
            int errorCode = -1;
            String errorMsg = "";
            if (codeText != null) {
                errorCode = codeText.getErrorCode();
                errorMsg = codeText.getText();
            }
            // The caller gets the code mapped through ResultCodes.decodeCodeA, while the report
            // below gets the raw errorCode.
            NativeExpressAd.this.notifyLoadResult(
                    new LoadResult().setMessage(errorMsg).setCode(ResultCodes.decodeCodeA(errorCode)).setSuccess(false)
                            .setSource(AdConstants.GDT));
            AdReportHelper.reportResult(NativeExpressAd.this.reportInfo.ticket, NativeExpressAd.this.reportInfo.sourceId,
                    StringDecryptor.decrypt2(new byte[]{}, 167), NativeExpressAd.this.reportInfo.slotId, 0, 1, 2, errorCode,
                    errorMsg, AdConstants.GDT,
                    NativeExpressAd.this.valid);
        }

        @Override
        public void onADClicked(NativeAdData data) {
            // Both listener and expressView must be set. A click that comes before
            // createExpressView has built a view is not forwarded, but it is still reported below.
            if (NativeExpressAd.this.listener != null && NativeExpressAd.this.expressView != null) {
                ((UnifiedVivoNativeExpressAdListener) NativeExpressAd.this.listener).onAdClick(NativeExpressAd.this.expressView);
            }

            AdReportHelper.reportClick(StringDecryptor.decrypt2(new byte[]{}, 101), String.valueOf(AdConstants.GDT),
                    NativeExpressAd.this.reportInfo.slotId, NativeExpressAd.this.reportInfo.sourceId, NativeExpressAd.this.reportInfo.ticket, 0, false, NativeExpressAd.this.valid);
            // adInfo is passed as it is, so for direct loads without a model this is null.
            AdReportHelper.report(NativeExpressAd.this.adInfo, AdUrls.AdScene.CLICK, null, null);
        }

        @Override
        public void onADLeftApplication(NativeAdData data) {
        }

        @Override
        public void onRenderFail(NativeAdData data) {
            NativeExpressAd.this.notifyLoadResult(new LoadResult()
                    .setMessage(StringDecoderB.decode(new byte[]{}, 216)).setCode(402116)
                    .setSuccess(false).setSource(AdConstants.GDT));
            if (data != null) {
                // Destroys the ad data that failed to render, after the failure has been
                // announced.
                data.destroy();
            }
            AdReportHelper.reportResult(NativeExpressAd.this.reportInfo.ticket, NativeExpressAd.this.reportInfo.sourceId,
                    StringDecoderB.decode(new byte[]{}, 52), NativeExpressAd.this.reportInfo.slotId, 0, 1, 2, 402116,
                    StringDecryptor.decrypt2(new byte[]{}, 116), AdConstants.GDT,
                    NativeExpressAd.this.valid);
        }

        @Override
        public void onRenderSuccess(NativeAdData data) {
            NativeExpressAd.this.notifyLoadResult(
                    new LoadResult().setSource(AdConstants.GDT).setSuccess(true));
            // The success report passes 1 in the argument where the failure reports pass 2, with
            // -10000 and an empty message in place of an error code and text.
            AdReportHelper.reportResult(NativeExpressAd.this.reportInfo.ticket, NativeExpressAd.this.reportInfo.sourceId,
                    StringDecoderB.decode(new byte[]{}, 10), NativeExpressAd.this.reportInfo.slotId, 0, 1, 1, -10000, "", AdConstants.GDT,
                    NativeExpressAd.this.valid);
        }

        @Override
        public void onADClosed(NativeAdData data) {
            if (NativeExpressAd.this.listener != null && NativeExpressAd.this.expressView != null) {
                ((UnifiedVivoNativeExpressAdListener) NativeExpressAd.this.listener).onAdClose(NativeExpressAd.this.expressView);
            }
        }

        @Override
        public void onADExposure(NativeAdData data) {
            if (NativeExpressAd.this.listener != null && NativeExpressAd.this.expressView != null) {
                ((UnifiedVivoNativeExpressAdListener) NativeExpressAd.this.listener).onAdShow(NativeExpressAd.this.expressView);
            }

            // Elapsed time since the base class's startTime. For example, a startTime of 1000 ms
            // and a current time of 3500 ms report 2500.
            long exposureTime = System.currentTimeMillis() - NativeExpressAd.this.startTime;
            AdReportHelper.reportShow(StringDecoderB.decode(new byte[]{}, 132), String.valueOf(AdConstants.GDT),
                    NativeExpressAd.this.reportInfo.slotId, NativeExpressAd.this.reportInfo.sourceId, NativeExpressAd.this.reportInfo.ticket, exposureTime, 0, NativeExpressAd.this.valid);
            AdReportHelper.report(NativeExpressAd.this.adInfo, AdUrls.AdScene.EXPOSURE, null, null);
        }
    };

    public NativeExpressAd(Context context, AdParams param) {
        super(context, param);
    }

    @Override
    public void loadAd() {
        this.loadAd((String) null);
    }

    // A price is only available once the ad was loaded with a model
    @Override
    public int getPrice() {
        // valid is set only in loadAd(AdInfo, long), so an instance loaded through loadAd() or
        // loadAd(String) gets -3002 here.
        if (!this.valid) {
            return -3002;
        } else {
            return super.getPrice();
        }
    }

    public void loadAd(String token) {

        // Fails early when the context, the params or the position id is missing. In that case no
        // loader is created and no load-start report is sent.
        if (this.context == null || this.params == null || TextUtils.isEmpty(this.params.getPositionId())) {
            this.notifyLoadResult(new LoadResult()
                    .setSource(AdConstants.GDT)
                    .setCode(402116)
                    .setMessage(StringDecoderB.decode(new byte[]{}, 173))
                    .setSuccess(false));
            return;
        }

        // A positive accepted width replaces the -1 first dimension of AdSize2. The second
        // dimension stays -2 either way.
        int width = computeAcceptedWidth(this.context, this.params.getNativeExpressWidth());
        AdSize2 expressSize = new AdSize2(-1, -2);
        if (width > 0) {
            expressSize = new AdSize2(width, -2);
        }

        NativeAdLoader2 loader;
        // A non-empty token selects the token constructor. Null or "" uses the plain one, which is
        // how loadAd() behaves.
        if (!TextUtils.isEmpty(token)) {
            loader = new NativeAdLoader2(this.context, expressSize, this.params.getPositionId(), this.adListener, token);
        } else {
            loader = new NativeAdLoader2(this.context, expressSize, this.params.getPositionId(), this.adListener);
        }

        // Video in the template autoplays muted, and the playback policy comes from the caller's
        // params.
        AdTemplate adTemplate = new AdTemplate.Builder()
                .setAutoPlay(true)
                .setVideoPolicy(this.params.getVideoPolicy())
                .setMuted(true)
                .build();
        loader.setAdTemplate(adTemplate);
        // Requests exactly one ad. Its outcome arrives only through adListener.
        loader.loadAdDefault(1);

        AdReportHelper.reportLoadStart(reportInfo.ticket, reportInfo.sourceId, StringDecryptor.decrypt2(new byte[]{}, 113), 1, 0, 1, AdConstants.GDT, 1, valid);
    }

    @Override
    public void loadAd(AdInfo adInfo, long expireTime) {
        // Video info is required because its message is used as the load token.
        if (adInfo == null || adInfo.getVideoInfo() == null) {
            this.notifyLoadResult(new LoadResult()
                    .setMessage(StringDecryptor.decrypt2(new byte[]{}, 39))
                    .setCode(402116)
                    .setSuccess(false)
                    .setSource(AdConstants.GDT));
            return;
        }
        try {
            // valid and adInfo are set before loading starts, so the callbacks and the load-start
            // report see them. They stay set even when the catch branch runs.
            valid = true;
            this.adInfo = adInfo;
            this.loadAd(adInfo.getVideoInfo().getMessage());
        } catch (Exception e) {
            this.notifyLoadResult(new LoadResult().setMessage(StringDecryptor.decrypt2(new byte[]{}, 88))
                    .setCode(402116).setSuccess(false).setSource(AdConstants.GDT));
        }
    }


    @Override
    public void createExpressView() {
        if (this.ad != null) {
            // The view gets the loaded ad, the report identifiers and this instance.
            this.expressView = new NativeVideoView2(this.context, this.ad, this.reportInfo.slotId, this.reportInfo.sourceId, this.reportInfo.ticket, this);
        }
    }

}
