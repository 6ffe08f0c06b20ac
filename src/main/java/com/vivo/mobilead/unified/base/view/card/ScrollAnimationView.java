/*
 * Reveals its content like a scroll being unrolled. draw clips the canvas to a horizontal band
 * centred vertically that grows with progress from a narrow strip to the full height, paints a
 * background drawable and the children inside it, then draws an edge drawable at the band's top
 * and bottom. startAnimation drives progress from its current value to 1 over 200 ms, and
 * setAnimationEnable(false) jumps straight to 1.
 */
package com.vivo.mobilead.unified.base.view.card;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.animation.PathInterpolator;

import com.vivo.mobad.R;
import com.vivo.mobilead.unified.base.annotation.FloatRange;
import com.vivo.mobilead.util.DrawableLoader;

import app.decode.StringDecryptor;

public class ScrollAnimationView extends AnimatedPageView {

    /**
     * Drawn twice per frame, once for each rolled edge, with a height equal to the band margin.
     */
    private final Drawable edgeDrawable;
    private final Rect clipRect = new Rect();

    private final Drawable contentDrawable;

    /**
     * 0 shows only the middle strip and 1 the full height; the value is kept, so a restarted
     * animation resumes from it.
     */
    private float progress = 0;

    private ValueAnimator animator;

    public ScrollAnimationView(Context context) {
        this(context, null);
    }

    public ScrollAnimationView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScrollAnimationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        edgeDrawable = DrawableLoader.loadDrawable(context, StringDecryptor.decrypt(new byte[]{}, 28));
        contentDrawable = getResources().getDrawable(R.drawable.bg_novel_scroll);
        setBackgroundColor(Color.TRANSPARENT);
    }

    private void drawContent(Canvas canvas) {
        // The background is inset by 5% of the width on each side, so the full-width edges stick
        // out past it.
        int padding = (int)(getWidth() * 0.05);
        contentDrawable.setBounds(padding, 0, getWidth() - padding, getHeight());
        contentDrawable.draw(canvas);
    }

    @Override
    public void draw(Canvas canvas) {
        int saveCount = canvas.getSaveCount();
        int height = getHeight();
        int width = getWidth();
        int mid = height >> 1;

        int margin = (int) (width * 0.06f);

        // Worked example: height 400 and width 300 give mid 200 and margin 18; at progress 0 the
        // band is 182 to 218, at 0.5 it is 91 to 309, and at 1 it is 0 to 400.
        clipRect.top = (int) (((float) (mid - margin)) * (1 - progress));
        clipRect.bottom = (int) (mid + margin + ((float) (mid - margin)) * progress);
        clipRect.left = 0;
        clipRect.right = width;

        // The clip applies to the background, the children drawn by super.draw and both edges,
        // until restoreToCount undoes it.
        canvas.clipRect(clipRect);
        drawContent(canvas);

        super.draw(canvas);

        edgeDrawable.setBounds(clipRect.left, clipRect.top, clipRect.right, clipRect.top + margin);
        edgeDrawable.draw(canvas);

        edgeDrawable.setBounds(clipRect.left, clipRect.bottom - margin, clipRect.right,
                clipRect.bottom);
        edgeDrawable.draw(canvas);
        canvas.restoreToCount(saveCount);
    }

    @Override
    public void startAnimation() {
        // A running animator is left alone, and content already fully shown is not animated again.
        if (animator != null && animator.isStarted()) {
            return;
        }

        if (progress >= 1f) {
            return;
        }

        animator = ValueAnimator.ofFloat(progress, 1f);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setProgress((Float) animation.getAnimatedValue());
            }
        });
        animator.addListener(animatorListener);
        Path path = new Path();
        // The cubic runs from (0,0) through control points (0,0) and (0.5,0.78) to (1,1), so the
        // reveal starts fast and eases toward the end.
        path.cubicTo(0, 0, 0.5f, 0.78f, 1, 1);
        animator.setInterpolator(new PathInterpolator(path));
        animator.setDuration(200);
        animator.start();
    }

    @Override
    public void cancelAnimator() {
        if (animator != null) {
            // cancel runs before the listener is removed, so a started animator still delivers its
            // cancel and end callbacks to it; progress stays where it stopped.
            animator.cancel();
            animator.removeListener(animatorListener);
            animator = null;
        }
    }

    @Override
    public void setAnimationEnable(boolean enable) {
        super.setAnimationEnable(enable);
        if (!enable) {
            // Forcing progress to 1 shows everything at once and makes later startAnimation calls
            // return early.
            setProgress(1f);
        }
    }

    @Override
    public void setAnimatorListener(Animator.AnimatorListener animatorListener) {
        this.animatorListener = animatorListener;
        if (animator != null) {
            // A listener set while an animator exists is added to it as well; any listener added
            // before stays attached too.
            animator.addListener(animatorListener);
        }
    }

    public void setProgress(@FloatRange(from = 0, to = 1) float progress) {
        // invalidate makes draw recompute the band; the 0 to 1 range comes only from the
        // annotation and is not checked here.
        this.progress = progress;
        invalidate();
    }
}
