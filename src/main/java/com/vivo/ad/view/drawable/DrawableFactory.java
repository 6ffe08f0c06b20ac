/*
 * Makes a tag background sized to the tag's text, 10 dp per character plus 8 dp wide and 14 dp
 * high, either from an image file or as a left-to-right two-colour gradient with 2 dp corners.
 */
package com.vivo.ad.view.drawable;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import com.vivo.mobilead.util.DensityUtils;

/** The ad's tag background: the configured image, or a rounded two-colour gradient as wide as the tag's text. */
public class DrawableFactory {

    public static Drawable createDrawable(Context context, int textLength, String imagePath) {
        // BitmapFactory.decodeFile gives null for a missing or unreadable file, which leaves a
        // drawable with no bitmap.
        BitmapDrawable drawable = new BitmapDrawable(context.getResources(), BitmapFactory.decodeFile(imagePath));
        drawable.setBounds(0, 0, tagWidth(context, textLength), tagHeight(context));
        return drawable;
    }

    public static Drawable createDefaultDrawable(Context context, int textLength, String startColor, String endColor) {
        // Color.parseColor throws IllegalArgumentException on a string it can't read, such as one
        // without its leading '#', and that exception reaches the caller.
        GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                new int[]{Color.parseColor(startColor), Color.parseColor(endColor)});
        drawable.setCornerRadius(DensityUtils.dip2px(context, 2));
        drawable.setSize(tagWidth(context, textLength), tagHeight(context));
        return drawable;
    }

    /**
     * Example: a four-character text gives 10 * 4 + 8 = 48 dp.
     */
    private static int tagWidth(Context context, int textLength) {
        return DensityUtils.dip2px(context, 10 * textLength + 8);
    }

    private static int tagHeight(Context context) {
        return DensityUtils.dip2px(context, 14);
    }
}
