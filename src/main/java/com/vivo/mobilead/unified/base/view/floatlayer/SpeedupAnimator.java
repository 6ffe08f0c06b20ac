/*
 * Builds one float layer: a RelativeLayout holding an ImageView decoded from the creative's cached
 * file. The image sits at the creative's scaled bounds, or fills the layer when the bounds lack a
 * bottom-right corner. A ValueAnimator fades the layer's alpha from 0 to 1, starts from a runnable
 * posted to the layer, and tells the SpeedupListener when it ends without a cancel. The layer
 * takes every touch: a release records the swipe's distance, angle and speed, then signals the
 * listener and reports a click, while a cancelled touch goes only to the listener. release cancels
 * the animator and detaches the layer.
 */
package com.vivo.mobilead.unified.base.view.floatlayer;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.vivo.ad.model.AdBounds;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.VideoAdInfo;
import com.vivo.mobilead.cache2.DiskCache;
import com.vivo.mobilead.model.AdUrls;
import com.vivo.mobilead.model.ClickInfo;
import com.vivo.mobilead.unified.base.callback.AdClickCallback;
import com.vivo.mobilead.unified.base.view.config.AdViewConfig;

/**
 * One float layer creative: the layer showing the creative's cached material at its bounds, spread
 * in (faded in over the creative's duration, as many times as it repeats; once for play type 0). A
 * touch on it is the ad's click; the swipe's angle, distance and speed are kept for the report.
 */
public class SpeedupAnimator {

    private final AdClickCallback callback;
    private final RelativeLayout floatLayer;
    private final ValueAnimator animator;
    /**
     * Optional; every use checks it for null, so the fade and touches run the same without one.
     */
    private SpeedupListener speedupListener;

    /**
     * Set on ACTION_DOWN and read on ACTION_UP to work out the swipe values below.
     */
    private float downX;
    private float downY;
    private long downTime;
    /**
     * Angle in degrees counter-clockwise from rightwards, distance in pixels, speed in pixels per
     * millisecond; all three stay 0 until the first release.
     */
    private double angle;
    private double distance;
    private double speed;

    public SpeedupAnimator(Context context, AdInfo adInfo, int orientation, AdClickCallback callback, VideoAdInfo item, AdViewConfig adViewConfig) {
        this.callback = callback;
        floatLayer = new RelativeLayout(context);
        ImageView material = new ImageView(context);
        material.setScaleType(ImageView.ScaleType.FIT_XY);
        // The creative's title is what the cache lookup gets; with no cached path the image view
        // stays empty, but the layer still fades in and takes touches.
        String path = DiskCache.getInstance().getSecondaryPath(context, item.getTitle());
        if (path != null) {
            material.setImageBitmap(BitmapFactory.decodeFile(path));
        }
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        AdBounds bounds = item.getImageInfo();
        // Example: scaled left 100, top 200, right 400, bottom 350 give a 300 × 150 view placed
        // 100 px from the left and 200 px from the top.
        if (bounds != null && bounds.hasBottomRight()) {
            params.width = (int) (bounds.getScaledRight() - bounds.getScaledLeft());
            params.height = (int) (bounds.getScaledBottom() - bounds.getScaledTop());
            params.leftMargin = (int) bounds.getScaledLeft();
            params.topMargin = (int) bounds.getScaledTop();
        }
        floatLayer.addView(material, params);
        floatLayer.setOnTouchListener(touchListener);

        animator = ValueAnimator.ofFloat(0f, 1f);
        // At least 1 ms, so a zero or negative duration still gives a short run.
        animator.setDuration(Math.max(item.getDuration(), 1));
        // Treated as the total number of plays: 3 becomes 2 repeats after the first run, and 0 or
        // 1 give a single run.
        animator.setRepeatCount(Math.max(item.getRepeatCount() - 1, 0));
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                floatLayer.setAlpha((Float) animation.getAnimatedValue());
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            // One flag for this animator, because end also fires after a cancel; it is never
            // reset, so once release has cancelled the fade no end is reported.
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!cancelled && speedupListener != null) {
                    speedupListener.onSpeedupEnd();
                }
            }
        });
        // Starts invisible, so the layer appears only through the fade.
        floatLayer.setAlpha(0f);
        // The posted runnable runs after the layer is attached; the isStarted check keeps it from
        // starting the animator a second time.
        floatLayer.post(new Runnable() {
            @Override
            public void run() {
                if (!animator.isStarted()) {
                    animator.start();
                }
            }
        });
    }

    /**
     * Returns true for every event, so the layer keeps the whole gesture and the views under it
     * never get these touches.
     */
    private final View.OnTouchListener touchListener = new View.OnTouchListener() {
        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downX = event.getX();
                    downY = event.getY();
                    // Event times are uptime milliseconds, the same clock as the release time used
                    // for the duration.
                    downTime = event.getEventTime();
                    break;
                case MotionEvent.ACTION_UP:
                    double dx = event.getX() - downX;
                    double dy = event.getY() - downY;
                    distance = Math.hypot(dx, dy);
                    // dy is negated because screen y grows downward: a swipe straight up gives
                    // 90°, straight right 0° and straight down −90°.
                    angle = Math.toDegrees(Math.atan2(-dy, dx));
                    // At least 1 ms, so a down and up at the same time never divide by zero.
                    // Example: 300 px in 150 ms gives speed 2.
                    long millis = Math.max(event.getEventTime() - downTime, 1);
                    speed = distance / millis;
                    if (speedupListener != null) {
                        // The listener hears the start before the click is reported.
                        speedupListener.onSpeedupStart(view);
                    }
                    if (callback != null) {
                        // Every release counts as a click, a plain tap as much as a long swipe;
                        // the click carries the screen and layer coordinates of the release.
                        callback.onAdClick(view, ClickInfo.create((int) event.getRawX(), (int) event.getRawY(),
                                (int) event.getX(), (int) event.getY(), true, AdUrls.ClickType.CLICK).withView(view));
                    }
                    break;
                // A cancelled gesture reports no click and leaves the earlier swipe values as they
                // were.
                case MotionEvent.ACTION_CANCEL:
                    if (speedupListener != null) {
                        speedupListener.onSpeedupCancel(view);
                    }
                    break;
                default:
                    break;
            }
            return true;
        }
    };

    public void setSpeedupListener(SpeedupListener listener) {
        this.speedupListener = listener;
    }

    /** Play type 0 spreads the layer in once. */
    public void setPlayType(int playType) {
        // Other play types keep the repeat count taken from the creative.
        if (playType == 0) {
            animator.setRepeatCount(0);
        }
    }

    public RelativeLayout getFloatLayer() {
        return floatLayer;
    }

    /**
     * ValueAnimator's pause and resume act only on a started animator, so calls made before the
     * posted start have no effect.
     */
    public void setAnimating(boolean animating) {
        if (animating) {
            animator.resume();
        } else {
            animator.pause();
        }
    }

    public void release() {
        // The cancel comes first so the cancel flag suppresses the end callback; removal is
        // skipped when the layer has no ViewGroup parent.
        animator.cancel();
        if (floatLayer.getParent() instanceof ViewGroup) {
            ((ViewGroup) floatLayer.getParent()).removeView(floatLayer);
        }
    }

    public double getAngle() {
        return angle;
    }

    public double getDistance() {
        return distance;
    }

    public double getSpeed() {
        return speed;
    }
}
