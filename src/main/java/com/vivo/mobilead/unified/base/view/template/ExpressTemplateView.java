/*
 * Wraps another network's already rendered native-express ad so it can be handed out as a
 * VivoNativeExpressView. The constructor adds the ad's own view as the only child, full width and
 * as tall as its content, and destroy hands teardown back to that ad.
 */
package com.vivo.mobilead.unified.base.view.template;

import android.content.Context;
import android.view.View;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.vivo.mobilead.unified.IBidding;
import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;

/** The express view of the other network's native-express ad: holds the ad's rendered view. */
public class ExpressTemplateView extends VivoNativeExpressView {
    private TTNativeExpressAd expressAd;

    public ExpressTemplateView(Context context, TTNativeExpressAd expressAd, String requestId, String positionId,
                               String ticket, IBidding bidding) {
        super(context, null, bidding);
        this.expressAd = expressAd;
        // A null ad, or an ad with no rendered view, leaves this container empty instead of
        // failing.
        if (expressAd != null) {
            View adView = expressAd.getExpressAdView();
            if (adView != null) {
                addView(adView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
        }
    }

    @Override
    public void destroy() {
        if (expressAd != null) {
            expressAd.destroy();
        }
    }
}
