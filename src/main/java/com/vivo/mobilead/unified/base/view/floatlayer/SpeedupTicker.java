/*
 * Each run takes the next count, starting from 0, and posts work to the main looper. That work
 * asks the FloatLayerView for a layer at that count and adds the layer only if it has no parent.
 * The count grows once per run rather than by the clock, so the caller's schedule sets what one
 * second means.
 */
package com.vivo.mobilead.unified.base.view.floatlayer;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.vivo.ad.detail.AdDisplayable;

/**
 * The float layer's once-a-second check: on the main thread, asks the float layer view for the
 * creative due at the seconds counted so far and shows the layer it hands back inside it.
 */
public class SpeedupTicker implements Runnable {

    private final FloatLayerView floatLayerView;
    private final View anchor;
    private final boolean forbidHided;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private long seconds;

    public SpeedupTicker(FloatLayerView floatLayerView, View anchor, boolean forbidHided, AdDisplayable control) {
        this.floatLayerView = floatLayerView;
        this.anchor = anchor;
        this.forbidHided = forbidHided;
    }

    @Override
    public void run() {
        // Post-increment, so the first run uses 0; the value is captured so later runs cannot
        // change what this posted work sees.
        final long currentTime = seconds++;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                View layer = floatLayerView.obtainFloatView(currentTime, floatLayerView.getMainPosition(), anchor, forbidHided);
                // Null means nothing is due at this count; a layer that already has a parent is
                // not added again.
                if (layer != null && layer.getParent() == null) {
                    floatLayerView.addView(layer);
                }
            }
        });
    }
}
