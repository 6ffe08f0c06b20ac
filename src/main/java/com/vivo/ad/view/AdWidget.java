/*
 * Clips its children's drawing to a rounded path built from eight radii, rebuilding the path on
 * every size change; touch recording and click forwarding come from AdBaseView.
 */
package com.vivo.ad.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;

/**
 * A group of an ad's views with rounded corners: an AdBaseView (the touch point and the click callback; subclasses
 * build the click's info in onClick) whose content is clipped to the corner radii (pixels) it was made with.
 */
public class AdWidget extends AdBaseView {
    private final float[] radii;
    private final Path clipPath = new Path();

    /** All four corners rounded by radius pixels. */
    public AdWidget(Context context, int radius) {
        // The one radius is repeated in all eight slots, x and y for each corner.
        this(context, new float[]{radius, radius, radius, radius, radius, radius, radius, radius});
    }

    /** The corners rounded by the radii as Path.addRoundRect takes them (x and y of each corner, from top-left). */
    public AdWidget(Context context, float[] radii) {
        super(context);
        this.radii = radii;
        // Clears the no-draw flag that ViewGroups start with.
        setWillNotDraw(false);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Reset on each size change so the path always matches the current bounds; radii that are
        // null or not exactly eight values leave it empty.
        clipPath.reset();
        if (radii != null && radii.length == 8) {
            clipPath.addRoundRect(new RectF(0, 0, w, h), radii, Path.Direction.CW);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // An empty path, before the first layout or with bad radii, means the children draw
        // unclipped.
        if (clipPath.isEmpty()) {
            super.dispatchDraw(canvas);
            return;
        }
        // save and restore keep the clip from reaching later drawing on the same canvas.
        canvas.save();
        canvas.clipPath(clipPath);
        super.dispatchDraw(canvas);
        canvas.restore();
    }
}
