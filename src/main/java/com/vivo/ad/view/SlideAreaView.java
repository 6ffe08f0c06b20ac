/*
 * An ImageView that watches its own touch stream: ACTION_DOWN decides whether the gesture is
 * tracked by testing the point against the slide area, and the first MOVE or UP far enough from
 * the down point ends tracking and reports a gesture click with the current coordinates.
 */
package com.vivo.ad.view;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.vivo.ad.model.AdBounds;
import com.vivo.mobilead.model.AdUrls;
import com.vivo.mobilead.model.ClickInfo;
import com.vivo.mobilead.unified.base.callback.AdClickCallback;
import com.vivo.mobilead.util.DensityUtils;

/**
 * A layer over an ad's view that counts a slide as a click: a touch that goes down inside the slide area (the view
 * less the area's margins, in dp; a negative margin counts as none) and moves at least the distance threshold (dp)
 * hands one gesture click to the widget click callback.
 */
public class SlideAreaView extends ImageView {
    private AdClickCallback clickCallback;
    /**
     * Threshold in dp, turned into pixels on each event; at the default 0 the first MOVE, or an UP
     * with no movement, already counts, so a tap becomes a click.
     */
    private float distanceThreshold;
    private AdBounds slideArea;
    private float downX;
    private float downY;
    private boolean tracking;

    public SlideAreaView(Context context) {
        super(context);
    }

    public void setOnADWidgetClickListener(AdClickCallback callback) {
        this.clickCallback = callback;
    }

    public void setDistanceThreshold(float distanceThreshold) {
        this.distanceThreshold = distanceThreshold;
    }

    public void setSlideArea(AdBounds slideArea) {
        this.slideArea = slideArea;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Returning false for a down outside the area means Android sends this view no
                // more events of that gesture, so the touch goes to whatever else handles it.
                tracking = isInSlideArea(event.getX(), event.getY());
                downX = event.getX();
                downY = event.getY();
                return tracking;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                // Example: with a threshold of 20 dp at a density where that is 40 px, a down at
                // (10,10) and a move to (34,42) give hypot(24,32) = 40, so the click fires here.
                if (tracking && Math.hypot(event.getX() - downX, event.getY() - downY)
                        >= DensityUtils.dp2px(getContext(), distanceThreshold)) {
                    // Clearing tracking before the callback keeps it to one click per gesture,
                    // however many moves follow.
                    tracking = false;
                    if (clickCallback != null) {
                        clickCallback.onAdClick(this, ClickInfo.create((int) event.getRawX(), (int) event.getRawY(),
                                (int) event.getX(), (int) event.getY(), false, AdUrls.ClickType.GESTURE));
                    }
                }
                // Moves and ups are claimed even when not tracking, so this layer keeps the rest
                // of any gesture it accepted.
                return true;
            default:
                // Cancel and other actions end tracking, so a later move can't fire from a stale
                // down point.
                tracking = false;
                return false;
        }
    }

    /**
     * A null area means the whole view counts. Otherwise the area is the view's size less each
     * margin in pixels, with edges included; example: width 300 px, a left margin of 10 dp at 2x
     * density and a right margin of -5 give x from 20 to 300.
     */
    private boolean isInSlideArea(float x, float y) {
        if (slideArea == null) {
            return true;
        }
        float left = margin(slideArea.getLeft());
        float top = margin(slideArea.getTop());
        float right = getWidth() - margin(slideArea.getRight());
        float bottom = getHeight() - margin(slideArea.getBottom());
        return x >= left && x <= right && y >= top && y <= bottom;
    }

    private float margin(float dp) {
        return dp < 0 ? 0 : DensityUtils.dp2px(getContext(), dp);
    }
}
