/*
 * Lays out a hidden ImageView and a single-line TextView side by side, centred, in a horizontal
 * LinearLayout. The background comes from setStyle (a rounded solid colour) or setTagBackground
 * (any drawable), setTagContent decides which children show, and setTextStyle styles only the
 * text.
 */
package com.vivo.ad.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.mobilead.util.DensityUtils;

/**
 * A small rounded box (a tag or a progress label) holding an optional image and a text.
 */
public class RoundedLayout extends LinearLayout {

    private final ImageView imageView;
    private final TextView textView;

    public RoundedLayout(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        imageView = new ImageView(context);
        // FIT_XY stretches the bitmap to whatever width and height setTagContent gives, ignoring
        // its aspect ratio.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        // The image starts hidden, so a box that never gets a bitmap shows only its text.
        imageView.setVisibility(View.GONE);
        addView(imageView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        textView = new TextView(context);
        textView.setSingleLine();
        // Dropping font padding keeps the text's height close to its glyphs, which matters in a
        // box this small.
        textView.setIncludeFontPadding(false);
        addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /** A solid background of the colour with corners of radiusDp. */
    public void setStyle(int radiusDp, int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(DensityUtils.dip2px(getContext(), radiusDp));
        // Replaces any background set before, including one from setTagBackground; whichever of
        // the two is called last wins.
        setBackground(drawable);
    }

    public void setTagBackground(Drawable drawable) {
        setBackground(drawable);
    }

    public void setTextStyle(int textSizeDp, int color) {
        // setTextSize(float) takes sp, TextView's default unit, so the size is scaled by the
        // user's font setting as well as by density.
        textView.setTextSize(textSizeDp);
        textView.setTextColor(color);
    }

    /**
     * Shows the bitmap at width x height dp (its own size where they don't parse); keepText keeps
     * the text beside it, else the text hides while an image shows.
     */
    public void setTagContent(Bitmap bitmap, String width, String height, boolean keepText) {
        // With no bitmap the width and height are ignored and the text always shows, whatever
        // keepText says.
        if (bitmap == null) {
            imageView.setVisibility(View.GONE);
            textView.setVisibility(View.VISIBLE);
            return;
        }
        // The cast holds because the constructor added the image with LinearLayout params.
        LayoutParams params = (LayoutParams) imageView.getLayoutParams();
        params.width = parseDp(width, LayoutParams.WRAP_CONTENT);
        params.height = parseDp(height, LayoutParams.WRAP_CONTENT);
        imageView.setLayoutParams(params);
        imageView.setImageBitmap(bitmap);
        imageView.setVisibility(View.VISIBLE);
        // Example: a bitmap with keepText false gives an image-only box.
        textView.setVisibility(keepText ? View.VISIBLE : View.GONE);
    }

    /**
     * Turns a decimal dp string into pixels; null or empty gives fallback, and so does any text
     * Float can't parse. Example: "12.5" gives the pixel size of 12.5 dp, while "12px" gives
     * WRAP_CONTENT.
     */
    private int parseDp(String value, int fallback) {
        if (TextUtils.isEmpty(value)) {
            return fallback;
        }
        try {
            return DensityUtils.dip2px(getContext(), Float.parseFloat(value));
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
