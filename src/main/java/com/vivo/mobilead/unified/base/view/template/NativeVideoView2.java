/*
 * Wraps a native video ad object in an express view. The constructor adds the ad as a child view,
 * registers a playback listener and may apply a network setting. Playback events reach the
 * inherited mediaListener through that listener when one is set. Video start also sends a report
 * with the unit, request and trace identifiers and the bidding flag. destroy hands cleanup to the
 * wrapped ad.
 */
package com.vivo.mobilead.unified.base.view.template;

import android.content.Context;
import android.graphics.Color;
import android.widget.FrameLayout;

import com.vivo.mobilead.parser.constants.AdConstants;
import com.vivo.mobilead.unified.IBidding;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;
import com.vivo.mobilead.util.NetworkType;
import com.vivo.mobilead.util.AdReportHelper;

import ad.util.CodeText;

import app.decode.StringDecoderB;

import ad.nativeads.VideoAdListener;
import ad.nativeads.NativeAdData;

public class NativeVideoView2 extends VivoNativeExpressView {

    private NativeAdData player;
    private String unitId;
    private String requestId;
    private String traceId;
    /**
     * True when the caller passed an IBidding object; it is only forwarded into the start report.
     */
    private boolean bidding;

    public NativeVideoView2(final Context context, NativeAdData adPlayer, String unitId, String requestId, String traceId, IBidding bidding) {
        super(context, null, bidding);
        player = adPlayer;
        this.unitId = unitId;
        this.requestId = requestId;
        this.traceId = traceId;
        this.bidding = bidding != null;

        // With a null ad the view stays empty and no listener is registered, so no playback events
        // or reports can occur.
        if (player != null) {
            setBackgroundColor(Color.WHITE);

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);

            // The ad object is added at wrap-content size on the white background set above.
            addView(adPlayer, params);
            adPlayer.setVideoListener(videoListener);

            int result = NetworkType.get(context);
            // Only a result of exactly 100 triggers applyNetworkSetting; any other value leaves
            // the player unchanged.
            if (result == 100) {
                adPlayer.applyNetworkSetting();
            }
        }

    }

    /**
     * Field initializers run before the rest of the constructor body, so this listener already
     * exists when the constructor registers it.
     */
    private VideoAdListener videoListener = new VideoAdListener() {
        @Override
        public void onVideoInit(NativeAdData adData) {

        }

        @Override
        public void onVideoLoading(NativeAdData adData) {

        }

        @Override
        public void onVideoReady(NativeAdData adData, long duration) {

        }

        @Override
        public void onVideoStart(NativeAdData adData) {
            if (mediaListener != null) {
                mediaListener.onVideoStart();
            }

            String adType = String.valueOf(AdConstants.GDT);
            // Uses the identifiers captured in the constructor, so a report is sent on each start
            // event.
            AdReportHelper.report(StringDecoderB.decode(new byte[]{-117}, 191), adType, unitId, requestId, traceId, 1, bidding);
        }

        @Override
        public void onVideoPause(NativeAdData adData) {
            if (mediaListener != null) {
                mediaListener.onVideoPause();
            }
        }

        @Override
        public void onVideoCached(NativeAdData adData) {

        }

        @Override
        public void onVideoComplete(NativeAdData adData) {
            if (mediaListener != null) {
                mediaListener.onVideoCompletion();
            }
        }

        @Override
        public void onVideoError(NativeAdData adData, CodeText error) {
            if (mediaListener != null) {
                // Without a CodeText the listener still gets an error, with code -1 and empty
                // text.
                VivoAdError adError = new VivoAdError(-1, "");
                if (error != null) {
                    adError = new VivoAdError(error.getErrorCode(), error.getText());
                }
                mediaListener.onVideoError(adError);
            }
        }

        @Override
        public void onVideoPageOpen(NativeAdData adData) {

        }

        @Override
        public void onVideoPageClose(NativeAdData adData) {

        }
    };


    @Override
    public void destroy() {
        // With no ad object, destroy does nothing.
        if (player != null) {
            player.destroy();;
        }
    }
}
