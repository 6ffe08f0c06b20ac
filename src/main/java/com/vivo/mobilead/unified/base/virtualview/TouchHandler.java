/*
 * Turns touches on a template view into slide or click callbacks. onTouch records raw screen
 * points: DOWN resets and stores the first point, MOVE updates the last one, and UP adds the final
 * point and measures the straight distance from first to last. Past minDistance, a direction
 * between 45 and 135 degrees gives onViewSlide; a shorter touch gives onViewClick. Values set
 * through the a overloads are passed on unchanged in each callback.
 */
package com.vivo.mobilead.unified.base.virtualview;

import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;

import com.vivo.ad.model.AdInfo;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.mobilead.unified.base.vaf.ClickListener;

/**
 * Follows a finger on a template view: a slide far enough and upwards (45 to 135 degrees) is told to the listener as a
 * slide, a shorter touch as a click (the view it is set on and the ad are not needed for that).
 */
public class TouchHandler implements View.OnTouchListener {
    private final ViewBase viewBase;
    private Pair<Float, Float> first;
    private Pair<Float, Float> last;
    private boolean autoDownload;
    private String action;
    private int sceneType;
    /**
     * Default threshold in raw pixels, used until b(float) replaces it.
     */
    private float minDistance = 24;
    private ClickListener clickListener;

    public TouchHandler(ViewBase viewBase, View view, AdInfo adInfo) {
        this.viewBase = viewBase;
    }

    /** Forgets the points of the last slide. */
    public void a() {
        first = null;
        last = null;
    }

    /** Adds a point (raw x, y) of the slide. */
    public void a(Pair<Float, Float> point) {
        if (first == null) {
            first = point;
        }
        last = point;
    }

    /** The slide's direction in degrees, 90 straight up. */
    public double b() {
        if (first == null || last == null) {
            return 0;
        }
        // Screen y grows downward, so first minus last y makes an upward move positive. For
        // example, first (100,500) and last (100,400) give atan2(100, 0) = 90 degrees.
        double angle = Math.toDegrees(Math.atan2(first.second - last.second, last.first - first.first));
        // atan2 yields -180..180; adding 360 to negative results maps them into 0..360, so a move
        // straight down reads 270 rather than -90.
        return angle < 0 ? angle + 360 : angle;
    }

    public boolean a(double angle) {
        // The bounds are inclusive, so exactly 45 or 135 degrees counts as upward.
        return angle >= 45 && angle <= 135;
    }

    public void a(boolean autoDownload) {
        this.autoDownload = autoDownload;
    }

    public void a(String action) {
        this.action = action;
    }

    public void a(int sceneType) {
        this.sceneType = sceneType;
    }

    /** The shortest slide, in pixels. */
    public void b(float minDistance) {
        this.minDistance = minDistance;
    }

    public void a(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        Pair<Float, Float> point = new Pair<>(event.getRawX(), event.getRawY());
        // Every event returns true so that the view keeps receiving the MOVE and UP events of the
        // gesture.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            a();
            a(point);
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            a(point);
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            a(point);
            // a(point) just above sets last, and sets first when it was null, so neither is null
            // here.
            double distance = Math.hypot(last.first - first.first, last.second - first.second);
            // With no listener the gesture is still consumed, just not reported.
            if (clickListener == null) {
                return true;
            }
            // A slide that is long enough but falls outside 45..135 degrees, such as sideways or
            // down, sends neither callback.
            if (distance > minDistance) {
                double angle = b();
                if (a(angle)) {
                    int reportType = sceneType == 1 || sceneType == 2 ? 1 : -1;
                    clickListener.onViewSlide(viewBase, autoDownload, action, reportType, angle, (int) event.getRawX(),
                            (int) event.getRawY(), (int) event.getX(), (int) event.getY());
                }
            } else {
                clickListener.onViewClick(viewBase, autoDownload, action, (int) event.getRawX(), (int) event.getRawY(),
                        (int) event.getX(), (int) event.getY());
            }
        }
        return true;
    }
}
