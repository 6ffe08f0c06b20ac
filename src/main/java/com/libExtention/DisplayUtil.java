/*
 * Static dp-to-pixel conversion that rounds to the nearest pixel. Adding 0.5 before truncating
 * makes 10 dp at density 2.75 give 28 pixels, not 27.
 */
package com.libExtention;

import android.content.Context;

/**
 * Converts dp to pixels with the context's display density.
 */
public class DisplayUtil {
    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
