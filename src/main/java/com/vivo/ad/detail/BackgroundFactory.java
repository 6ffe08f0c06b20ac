/*
 * Builds GradientDrawable backgrounds from colour strings or ints, turning dp radii into pixels
 * through DensityUtils, and rounds bitmaps by masking them. AdCorner holds one flag per corner and
 * expands a single radius into the eight-value array that both GradientDrawable.setCornerRadii and
 * Path.addRoundRect take. The public helpers only choose a corner set and a colour, then the
 * private create applies them. The stroked overload reuses the plain one and casts its result back
 * to GradientDrawable to add the border.
 */
package com.vivo.ad.detail;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import com.vivo.mobilead.util.ColorUtils;
import com.vivo.mobilead.util.DensityUtils;

/**
 * Backgrounds of the ad's panels and buttons: rounded rectangles in a colour or a gradient, rounded on the corners
 * that the panel's place on the screen leaves free (AdCorner), and bitmaps clipped to those corners.
 */
public class BackgroundFactory {

    /** Which corners of a panel are rounded: top-left, top-right, bottom-right, bottom-left. */
    public enum AdCorner {
        ALL(true, true, true, true),
        NONE(false, false, false, false),
        /**
         * PORTRAIT and CARD round the same corners as ALL, and SIDE the same as LANDSCAPE; code
         * that compares constants still tells them apart.
         */
        PORTRAIT(true, true, true, true),
        LANDSCAPE(true, false, false, true),
        BOTTOM(true, true, false, false),
        SIDE(true, false, false, true),
        CARD(true, true, true, true);

        /**
         * Indexed top-left, top-right, bottom-right, bottom-left, the same order the radii array
         * uses.
         */
        private final boolean[] rounded;

        AdCorner(boolean topLeft, boolean topRight, boolean bottomRight, boolean bottomLeft) {
            rounded = new boolean[]{topLeft, topRight, bottomRight, bottomLeft};
        }

        /** The corner radii (x and y of each corner) as GradientDrawable and Path take them. */
        public float[] radii(float radius) {
            // Each corner takes an x and a y slot, so corner i fills 2i and 2i+1; for example
            // BOTTOM with radius 12 gives {12,12,12,12,0,0,0,0}.
            float[] radii = new float[8];
            for (int i = 0; i < 4; i++) {
                radii[2 * i] = rounded[i] ? radius : 0;
                radii[2 * i + 1] = rounded[i] ? radius : 0;
            }
            return radii;
        }
    }

    /** A rectangle in the colour, all corners rounded by radiusDp. */
    public static Drawable create(Context context, float radiusDp, String color) {
        // Routed through the private overload so the dp radius is turned into pixels before it is
        // spread over the corners.
        return create(context, radiusDp, AdCorner.ALL, ColorUtils.parseColor(color));
    }

    /** A rectangle in a left-to-right gradient of the two colours, all corners rounded by radiusDp. */
    public static Drawable create(Context context, float radiusDp, String startColor, String endColor) {
        // The gradient runs along the x axis from startColor to endColor; setCornerRadius then
        // rounds all four corners evenly.
        GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                new int[]{ColorUtils.parseColor(startColor), ColorUtils.parseColor(endColor)});
        drawable.setCornerRadius(DensityUtils.dip2px(context, radiusDp));
        return drawable;
    }

    /** A rectangle in the colour with a border of the given colour and width (dp), all corners rounded by radiusDp. */
    public static Drawable create(Context context, float radiusDp, String color, String strokeColor, float strokeDp) {
        // The cast holds because the private create always returns a GradientDrawable; setStroke
        // takes pixels, hence the dp conversion of the width.
        GradientDrawable drawable = (GradientDrawable) create(context, radiusDp, color);
        drawable.setStroke(DensityUtils.dip2px(context, strokeDp), ColorUtils.parseColor(strokeColor));
        return drawable;
    }

    /** The background of a panel at the screen's side: its left corners rounded. */
    public static Drawable createSideBackground(Context context, float radiusDp, String color) {
        return create(context, radiusDp, AdCorner.SIDE, ColorUtils.parseColor(color));
    }

    /** The background of a panel at the screen's bottom: its top corners rounded. */
    public static Drawable createBottomBackground(Context context, float radiusDp, String color) {
        return create(context, radiusDp, AdCorner.BOTTOM, ColorUtils.parseColor(color));
    }

    /**
     * A width x height rectangle in the given colours (none: clear, one: plain, more: a top-to-bottom gradient), all
     * corners rounded by cornerRadius dp.
     */
    public static Drawable createDrawable(Context context, float cornerRadius, int[] colors, int width, int height) {
        GradientDrawable drawable = new GradientDrawable();
        // A null or empty array gives a transparent fill instead of failing.
        if (colors == null || colors.length == 0) {
            drawable.setColor(Color.TRANSPARENT);
        } else if (colors.length == 1) {
            drawable.setColor(colors[0]);
        } else {
            // No orientation is set, so the drawable's default TOP_BOTTOM orientation makes the
            // gradient run top to bottom.
            drawable.setColors(colors);
        }
        drawable.setCornerRadius(DensityUtils.dip2px(context, cornerRadius));
        // width and height pass through without dp conversion, so they are pixels; setSize only
        // sets the drawable's intrinsic size.
        drawable.setSize(width, height);
        return drawable;
    }

    /** A copy of the bitmap with the corners of the AdCorner rounded by radius pixels. */
    public static Bitmap clipCorners(Bitmap bitmap, int radius, AdCorner corner) {
        // ARGB_8888 keeps an alpha channel, so the cut-off corners can become transparent whatever
        // the source bitmap's config is.
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        Path path = new Path();
        path.addRoundRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()), corner.radii(radius), Path.Direction.CW);
        // The rounded path is drawn first as an opaque mask with the paint's default colour.
        canvas.drawPath(path, paint);
        // SRC_IN keeps the bitmap only where the mask is already painted, so everything outside
        // the path stays clear; drawing the bitmap before the mask would lose the clipping.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, 0, 0, paint);
        return output;
    }

    /**
     * Only corners flagged in the AdCorner get the converted radius; the others stay square.
     */
    private static Drawable create(Context context, float radiusDp, AdCorner corner, int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadii(corner.radii(DensityUtils.dip2px(context, radiusDp)));
        return drawable;
    }
}
