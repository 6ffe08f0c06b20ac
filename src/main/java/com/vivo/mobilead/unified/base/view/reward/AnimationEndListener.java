/*
 * Hands the slide-out's end to the strip's helper, reached through the animator's holder.
 */
package com.vivo.mobilead.unified.base.view.reward;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Ends the strip's slide-out: the helper drops the strip and tells its views.
 */
class AnimationEndListener extends AnimatorListenerAdapter {
    private final BannerSlideAnimator animator;

    AnimationEndListener(BannerSlideAnimator animator) {
        this.animator = animator;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Android also calls this when the animation is cancelled, so the strip is dropped then
        // too.
        animator.holder.layoutHelper.onSlideEnd();
    }
}
