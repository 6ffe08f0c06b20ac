/*
 * Drives one progress value from 0 to 1, which sets the content's scale, alpha and downward
 * offset. setContent applies the current progress to new content, startAnimation runs from
 * wherever progress stands, and turning animation off jumps straight to 1. The scale given to the
 * constructor only multiplies the 24 dp drop.
 */
package com.vivo.mobilead.unified.base.view.card;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.vivo.mobilead.util.DensityUtils;

/** A card page whose card rises into place (from scale 0.8 and 24 dp lower, fading in). */
public class CardAnimationView extends AnimatedPageView {

    private final float scale;
    private View content;
    private ValueAnimator animator;
    /**
     * Kept between calls, so content set later, or a run started again after a cancel, carries on
     * from the last value instead of 0.
     */
    private float progress = 0;

    public CardAnimationView(Context context, float scale) {
        super(context, null, 0);
        this.scale = scale;
    }

    @Override
    public void setContent(View content) {
        removeAllViews();
        this.content = content;
        // Width follows the content's own layout params when it has them and otherwise wraps;
        // height always wraps, and the card is centred.
        addView(content, new LayoutParams(content.getLayoutParams() != null ? content.getLayoutParams().width : LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // With animation off the content shows finished at once; otherwise it takes the stored
        // progress, which is 0 on a fresh view.
        setProgress(animationEnable ? progress : 1f);
    }

    @Override
    public void startAnimation() {
        // Does nothing while a run is going or once progress has reached 1, so a finished card
        // never replays.
        if ((animator != null && animator.isStarted()) || progress >= 1f) {
            return;
        }
        animator = ValueAnimator.ofFloat(progress, 1f);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setProgress((Float) animation.getAnimatedValue());
            }
        });
        if (animatorListener != null) {
            // setAnimatorListener also attaches the listener to an existing animator, so a
            // listener set during a run still hears it.
            animator.addListener(animatorListener);
        }
        // Every run takes 300 ms, even one that resumes from a partial progress, because the
        // animator goes from the stored progress to 1.
        animator.setDuration(300);
        animator.start();
    }

    @Override
    public void cancelAnimator() {
        if (animator != null) {
            animator.cancel();
            // ValueAnimator.cancel reports cancel and then end to its listeners, so the listener
            // hears the cancel before it is removed.
            animator.removeListener(animatorListener);
            animator = null;
        }
    }

    @Override
    public void setAnimationEnable(boolean enable) {
        super.setAnimationEnable(enable);
        if (!enable) {
            setProgress(1f);
        }
    }

    @Override
    public void setAnimatorListener(Animator.AnimatorListener animatorListener) {
        this.animatorListener = animatorListener;
        if (animator != null) {
            animator.addListener(animatorListener);
        }
    }

    private void setProgress(float progress) {
        this.progress = progress;
        if (content != null) {
            // Example: progress 0.5 gives scale 0.9, alpha 0.5 and, with scale 1, 12 dp still
            // below the resting place; at progress 1 the card is full size, opaque and not
            // shifted.
            float cardScale = 0.8f + 0.2f * progress;
            content.setScaleX(cardScale);
            content.setScaleY(cardScale);
            content.setAlpha(progress);
            content.setTranslationY(DensityUtils.dip2px(getContext(), 24 * scale) * (1 - progress));
        }
    }
}
