/*
 * Delegates to Color.parseColor, which throws IllegalArgumentException on a colour string it
 * doesn't recognise.
 */
package com.vivo.mobilead.util;

import android.graphics.Color;

/**
 * Reads colours given as text (#rrggbb or #aarrggbb).
 */
public final class ColorUtils {
    private ColorUtils() {
    }

    public static int parseColor(String color) {
        return Color.parseColor(color);
    }
}
