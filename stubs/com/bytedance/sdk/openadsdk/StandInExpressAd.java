// Stand-in for a native-express ad of the other ad network (not served by any registry). Its view
// is a plain frame: render() reports the render done; the view reports the ad shown when it is
// attached to a window and clicked when it is clicked; a click on the frame's one child, the
// dislike button, reports a reason chosen in the dislike dialog.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class StandInExpressAd implements TTNativeExpressAd {
    private final FrameLayout view;
    private AdInteractionListener listener;
    private TTAdDislike.DislikeInteractionCallback dislikeCallback;

    StandInExpressAd(Context context) {
        view = new FrameLayout(context) {
            @Override
            protected void onAttachedToWindow() {
                super.onAttachedToWindow();
                if (listener != null) {
                    listener.onAdShow(this, 0);
                }
            }
        };
        view.setOnClickListener(v -> {
            if (listener != null) {
                listener.onAdClicked(v, 0);
            }
        });
        View dislikeButton = new View(context);
        dislikeButton.setOnClickListener(v -> {
            if (dislikeCallback != null) {
                dislikeCallback.onSelected(0, "", false);
            }
        });
        view.addView(dislikeButton);
    }

    @Override
    public View getExpressAdView() {
        return view;
    }

    @Override
    public void setExpressInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    @Override
    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
        this.dislikeCallback = callback;
    }

    @Override
    public void render() {
        if (listener != null) {
            listener.onRenderSuccess(view, view.getWidth(), view.getHeight());
        }
    }

    @Override
    public void destroy() {
        listener = null;
        dislikeCallback = null;
    }
}
