/*
 * Runs the response to one detected shake: it plays the animation, hides the optional prompt,
 * stops the ShakeController's sensor watch and reports a view action to the ClickListener with a
 * DisplayInfo built from the view's ad config plus the auto-download flag. ShakeController calls
 * onShake, so the controller must be given this handler through a(handler) for anything to happen.
 */
package com.vivo.ad.view;

import android.content.Context;
import android.view.View;

import com.vivo.ad.model.DisplayInfo;
import com.vivo.mobilead.unified.base.animation.LottieNativeView;
import com.vivo.mobilead.unified.base.vaf.ClickListener;

/**
 * What a shake does on an animated template view: the animation plays, the prompt view (if any) goes, the shake watch
 * stops and the listener is told of the view's action with its display info.
 */
public class LottieActionHandler {
    private final ShakeController shakeController;
    private final AdDownloadView animationView;
    private final View promptView;
    private final LottieNativeView view;
    private final ClickListener clickListener;
    private final boolean autoDownload;

    public LottieActionHandler(Context context, ShakeController shakeController, AdDownloadView animationView,
            View promptView, LottieNativeView view, ClickListener clickListener, boolean autoDownload) {
        this.shakeController = shakeController;
        this.animationView = animationView;
        this.promptView = promptView;
        this.view = view;
        this.clickListener = clickListener;
        this.autoDownload = autoDownload;
    }

    public void onShake() {
        animationView.playAnimation();
        if (promptView != null) {
            promptView.setVisibility(View.GONE);
        }
        // Stopping the watch here means one shake per start; the controller needs j() again before
        // another onShake can come.
        shakeController.i();
        // With a null listener the animation and the stop still happen; only the report is
        // skipped.
        if (clickListener != null) {
            clickListener.onViewAction(view, new DisplayInfo(LottieNativeView.getAdConfig(view)), autoDownload);
        }
    }
}
