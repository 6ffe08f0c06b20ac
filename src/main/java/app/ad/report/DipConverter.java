/*
 * Uses the context's display density in both directions and rounds to whole units.
 */
package app.ad.report;

import android.content.Context;

/**
 * Converts between pixels and dp and gives the screen's size in pixels.
 */
public final class DipConverter {
    private DipConverter() {
    }

    public static int toDip(Context context, float px) {
        // At density 2.0, 100 px gives 50 dp, and 3 px gives 2 dp because 1.5 rounds up.
        return Math.round(px / context.getResources().getDisplayMetrics().density);
    }

    public static int toPixels(Context context, float dip) {
        // At density 2.0, 10 dp gives 20 px.
        return Math.round(dip * context.getResources().getDisplayMetrics().density);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
