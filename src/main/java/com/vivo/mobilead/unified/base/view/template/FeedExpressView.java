/*
 * Places a view that a network already rendered inside a VivoNativeExpressView, filling the width.
 * destroy only detaches that view; releasing the network's ad stays with whoever owns it.
 */
package com.vivo.mobilead.unified.base.view.template;

import android.content.Context;
import android.view.View;

import com.vivo.mobilead.unified.IBidding;
import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;

/** The express view of a network's feed ad: holds the view that the network rendered. */
public class FeedExpressView extends VivoNativeExpressView {
    private View feedView;

    public FeedExpressView(Context context, View feedView, IBidding bidding) {
        super(context, null, bidding);
        this.feedView = feedView;
        // feedView is added without a null check, so callers must pass a rendered view.
        addView(feedView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void destroy() {
        removeView(feedView);
    }
}
