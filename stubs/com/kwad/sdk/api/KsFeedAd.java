// Stand-in for another ad network's feed ad (com.kwad, not served by any registry): only the
// members that the project calls. Its view is a plain frame: it reports the ad shown when the view
// is attached to a window and clicked when the view is clicked; a click on the frame's one child,
// the dislike button, reports the dislike. It keeps the play settings it was given.
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class KsFeedAd {

    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onDislikeClicked();

        void onDownloadTipsDialogShow();

        void onDownloadTipsDialogDismiss();
    }

    private View feedView;
    private KsAdVideoPlayConfig videoPlayConfig;
    private AdInteractionListener listener;

    KsFeedAd() {
    }

    public View getFeedView(Context context) {
        if (feedView == null) {
            feedView = new FrameLayout(context) {
                @Override
                protected void onAttachedToWindow() {
                    super.onAttachedToWindow();
                    if (listener != null) {
                        listener.onAdShow();
                    }
                }
            };
            feedView.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onAdClicked();
                }
            });
            View dislikeButton = new View(context);
            dislikeButton.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onDislikeClicked();
                }
            });
            ((FrameLayout) feedView).addView(dislikeButton);
        }
        return feedView;
    }

    public void setVideoPlayConfig(KsAdVideoPlayConfig videoPlayConfig) {
        this.videoPlayConfig = videoPlayConfig;
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }
}
