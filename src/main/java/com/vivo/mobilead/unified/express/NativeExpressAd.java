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
import com.vivo.mobilead.util.AdError;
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

    private NativeAdData ad;

    private NativeAdLoader2.NativeAdListener2 adListener = new NativeAdLoader2.NativeAdListener2() {
        @Override
        public void onADLoaded(List<NativeAdData> data) {
            if (data != null && data.size() > 0 && data.get(0) != null) {
                NativeExpressAd.this.ad = data.get(0);
                if (NativeExpressAd.this.adInfo != null) {
                    NativeExpressAd.this.ad.setPrice(NativeExpressAd.this.adInfo.getPrice());
                }
                NativeExpressAd.this.ad.render();
            } else {
                NativeExpressAd.this.reportResult(
                        new AdError().setErrorMsg(StringDecoderB.decode(new byte[]{}, 26)).setErrorCode(402116)
                                .setSuccess(false).setAdapterType(AdConstants.ADAPTER_TYPE));
                AdReportHelper.reportAdImpression(NativeExpressAd.this.slotInfo.sourceAppend, NativeExpressAd.this.slotInfo.positionId,
                        StringDecryptor.decrypt2(new byte[]{}, 83), NativeExpressAd.this.slotInfo.requestId, 0, 1, 2, 402116,
                        StringDecryptor.decrypt2(new byte[]{}, 195), AdConstants.ADAPTER_TYPE,
                        NativeExpressAd.this.valid);
            }
        }

        @Override
        public void onNoAD(CodeText codeText) {
            int errorCode = -1;
            String errorMsg = "";
            if (codeText != null) {
                errorCode = codeText.getCode();
                errorMsg = codeText.getText();
            }
            NativeExpressAd.this.reportResult(
                    new AdError().setErrorMsg(errorMsg).setErrorCode(ResultCodes.decodeCodeA(errorCode)).setSuccess(false)
                            .setAdapterType(AdConstants.ADAPTER_TYPE));
            AdReportHelper.reportAdImpression(NativeExpressAd.this.slotInfo.sourceAppend, NativeExpressAd.this.slotInfo.positionId,
                    StringDecryptor.decrypt2(new byte[]{}, 167), NativeExpressAd.this.slotInfo.requestId, 0, 1, 2, errorCode,
                    errorMsg, AdConstants.ADAPTER_TYPE,
                    NativeExpressAd.this.valid);
        }

        @Override
        public void onADClicked(NativeAdData data) {
            if (NativeExpressAd.this.userListener != null && NativeExpressAd.this.expressView != null) {
                ((UnifiedVivoNativeExpressAdListener) NativeExpressAd.this.userListener).onAdClick(NativeExpressAd.this.expressView);
            }

            AdReportHelper.reportAdStatus(StringDecryptor.decrypt2(new byte[]{}, 101), String.valueOf(AdConstants.ADAPTER_TYPE),
                    NativeExpressAd.this.slotInfo.requestId, NativeExpressAd.this.slotInfo.positionId, NativeExpressAd.this.slotInfo.sourceAppend, 0, false, NativeExpressAd.this.valid);
            AdReportHelper.reportAdAction(NativeExpressAd.this.adInfo, AdUrls.AdScene.CLICK, null, null);
        }

        @Override
        public void onADLeftApplication(NativeAdData data) {
        }

        @Override
        public void onRenderFail(NativeAdData data) {
            NativeExpressAd.this.reportResult(new AdError()
                    .setErrorMsg(StringDecoderB.decode(new byte[]{}, 216)).setErrorCode(402116)
                    .setSuccess(false).setAdapterType(AdConstants.ADAPTER_TYPE));
            if (data != null) {
                data.destroy();
            }
            AdReportHelper.reportAdImpression(NativeExpressAd.this.slotInfo.sourceAppend, NativeExpressAd.this.slotInfo.positionId,
                    StringDecoderB.decode(new byte[]{}, 52), NativeExpressAd.this.slotInfo.requestId, 0, 1, 2, 402116,
                    StringDecryptor.decrypt2(new byte[]{}, 116), AdConstants.ADAPTER_TYPE,
                    NativeExpressAd.this.valid);
        }

        @Override
        public void onRenderSuccess(NativeAdData data) {
            NativeExpressAd.this.reportResult(
                    new AdError().setAdapterType(AdConstants.ADAPTER_TYPE).setSuccess(true));
            AdReportHelper.reportAdImpression(NativeExpressAd.this.slotInfo.sourceAppend, NativeExpressAd.this.slotInfo.positionId,
                    StringDecoderB.decode(new byte[]{}, 10), NativeExpressAd.this.slotInfo.requestId, 0, 1, 1, -10000, "", AdConstants.ADAPTER_TYPE,
                    NativeExpressAd.this.valid);
        }

        @Override
        public void onADClosed(NativeAdData data) {
            if (NativeExpressAd.this.userListener != null && NativeExpressAd.this.expressView != null) {
                ((UnifiedVivoNativeExpressAdListener) NativeExpressAd.this.userListener).onAdClose(NativeExpressAd.this.expressView);
            }
        }

        @Override
        public void onADExposure(NativeAdData data) {
            if (NativeExpressAd.this.userListener != null && NativeExpressAd.this.expressView != null) {
                ((UnifiedVivoNativeExpressAdListener) NativeExpressAd.this.userListener).onAdShow(NativeExpressAd.this.expressView);
            }

            long exposureTime = System.currentTimeMillis() - NativeExpressAd.this.startTime;
            AdReportHelper.reportDownloadStats(StringDecoderB.decode(new byte[]{}, 132), String.valueOf(AdConstants.ADAPTER_TYPE),
                    NativeExpressAd.this.slotInfo.requestId, NativeExpressAd.this.slotInfo.positionId, NativeExpressAd.this.slotInfo.sourceAppend, exposureTime, 0, NativeExpressAd.this.valid);
            AdReportHelper.reportAdAction(NativeExpressAd.this.adInfo, AdUrls.AdScene.EXPOSURE, null, null);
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
        if (!this.valid) {
            return -3002;
        } else {
            return super.getPrice();
        }
    }

    public void loadAd(String token) {

        if (this.context == null || this.params == null || TextUtils.isEmpty(this.params.getPositionId())) {
            this.reportResult(new AdError()
                    .setAdapterType(AdConstants.ADAPTER_TYPE)
                    .setErrorCode(402116)
                    .setErrorMsg(StringDecoderB.decode(new byte[]{}, 173))
                    .setSuccess(false));
            return;
        }

        int width = calculateWidth(this.context, this.params.getNativeExpressWidth());
        AdSize2 expressSize = new AdSize2(-1, -2);
        if (width > 0) {
            expressSize = new AdSize2(width, -2);
        }

        NativeAdLoader2 loader;
        if (!TextUtils.isEmpty(token)) {
            loader = new NativeAdLoader2(this.context, expressSize, this.params.getPositionId(), this.adListener, token);
        } else {
            loader = new NativeAdLoader2(this.context, expressSize, this.params.getPositionId(), this.adListener);
        }

        AdTemplate adTemplate = new AdTemplate.Builder()
                .setAutoPlay(true)
                .setVideoPolicy(this.params.getVideoPolicy())
                .setMuted(true)
                .build();
        loader.setAdTemplate(adTemplate);
        loader.loadAdDefault(1);

        AdReportHelper.reportAdEvent(slotInfo.sourceAppend, slotInfo.positionId, StringDecryptor.decrypt2(new byte[]{}, 113), 1, 0, 1, AdConstants.ADAPTER_TYPE, 1, valid);
    }

    @Override
    public void loadWithModel(AdInfo adInfo, long expireTime) {
        if (adInfo == null || adInfo.getVideoInfo() == null) {
            this.reportResult(new AdError()
                    .setErrorMsg(StringDecryptor.decrypt2(new byte[]{}, 39))
                    .setErrorCode(402116)
                    .setSuccess(false)
                    .setAdapterType(AdConstants.ADAPTER_TYPE));
            return;
        }
        try {
            valid = true;
            this.adInfo = adInfo;
            this.loadAd(adInfo.getVideoInfo().getToken());
        } catch (Exception e) {
            this.reportResult(new AdError().setErrorMsg(StringDecryptor.decrypt2(new byte[]{}, 88))
                    .setErrorCode(402116).setSuccess(false).setAdapterType(AdConstants.ADAPTER_TYPE));
        }
    }


    @Override
    public void createExpressView() {
        if (this.ad != null) {
            this.expressView = new NativeVideoView2(this.context, this.ad, this.slotInfo.requestId, this.slotInfo.positionId, this.slotInfo.sourceAppend, this);
        }
    }

}
