/*
 * Runs, as a SafeRunnable, a 1200 ms ObjectAnimator on the banner helper's sliding content view.
 * It animates from 0 to -80 dp in landscape and from 51 dp to -80 dp in portrait, then hands the
 * animation's end to an AnimationEndListener that holds this runnable.
 */
package com.vivo.mobilead.unified.base.view.reward;

import android.animation.ObjectAnimator;

import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.ScreenAndDeviceInfoUtils;
import com.vivo.mobilead.util.thread.SafeRunnable;

import app.decode.StringDecryptor;

class BannerSlideAnimator extends SafeRunnable {
    final BannerLayoutHelper.SlideAnimationHolder holder;

    @Override
    public void safelyRun() {
        // Negative, so the end value lies before the start in both branches. The branches differ
        // only in start value and in the property name passed to ofFloat.
        float offsetPx = -DensityUtils.dip2px(this.holder.context, 80.0f);
        ObjectAnimator animator;
        if (ScreenAndDeviceInfoUtils.isLandscape(this.holder.context)) {
            SlidingContentView slidingView = BannerLayoutHelper.getSlidingView(this.holder.layoutHelper);
            String d = StringDecryptor.decrypt2(new byte[]{}, 140);
            float[] fArr = {0.0f, offsetPx};
            animator = ObjectAnimator.ofFloat(slidingView, d, fArr);
        } else {
            float dip2px = DensityUtils.dip2px(this.holder.context, 51.0f);
            SlidingContentView slidingView2 = BannerLayoutHelper.getSlidingView(this.holder.layoutHelper);
            String d = StringDecryptor.decrypt2(new byte[]{}, 193);
            float[] fArr = {dip2px, offsetPx};
            animator = ObjectAnimator.ofFloat(slidingView2, d, fArr);
        }
        animator.addListener(new AnimationEndListener(this));
        animator.setDuration((long) 1200);
        animator.start();
    }

    public BannerSlideAnimator(BannerLayoutHelper.SlideAnimationHolder holder2) {
        super();
        this.holder = holder2;
    }
}
