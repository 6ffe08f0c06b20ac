/*
 * Base for card pages with an opening animation. Subclasses supply starting, cancelling and the
 * listener handling, while the base adds the content and keeps the animation switch and listener
 * for them.
 */
package com.vivo.mobilead.unified.base.view.card;

import android.animation.Animator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/** A card page that opens with an animation; ScrollAnimationView unrolls its content. */
public abstract class AnimatedPageView extends FrameLayout {
    protected Animator.AnimatorListener animatorListener;
    /**
     * True by default; CardAnimationView reads it when content is set to choose between the stored
     * progress and the finished state.
     */
    protected boolean animationEnable = true;

    public AnimatedPageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public abstract void startAnimation();

    public abstract void cancelAnimator();

    public abstract void setAnimatorListener(Animator.AnimatorListener animatorListener);

    public void setContent(View content) {
        addView(content);
    }

    public void setAnimationEnable(boolean enable) {
        animationEnable = enable;
    }
}
