// Stand-in for the other ad network's SDK API (not served by any registry): only the members
// that the project's bridges call.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.view.View;

/**
 * The ad's own calls are defaults that do nothing: the ad that the bridges make
 * (model.wrapper.ad.NativeExpressAdImpl) carries only its bridge; the stand-in network's ad
 * (StandInExpressAd) does them.
 */
public interface TTNativeExpressAd {
    default View getExpressAdView() {
        return null;
    }

    default void setExpressInteractionListener(AdInteractionListener listener) {
    }

    default void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
    }

    default void render() {
    }

    default void destroy() {
    }

    interface ExpressAdInteractionListener {
        void onAdShow(View view, int type);

        void onAdClicked(View view, int type);

        void onRenderFail(View view, String message, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    interface AdInteractionListener extends ExpressAdInteractionListener {
        void onAdDismiss();
    }

    interface ExpressVideoAdListener {
        void onVideoLoad();

        void onVideoError(int errorCode, int extraCode);

        void onVideoAdStartPlay();

        void onVideoAdPaused();

        void onVideoAdContinuePlay();

        void onProgressUpdate(long current, long total);

        void onVideoAdComplete();

        void onClickRetry();
    }
}
