/*
 * Measures a view's visibility from its alpha and from how much of its area lies inside its global
 * visible rectangle.
 */
package app.ad.report;

import android.content.Context;
import android.graphics.Rect;
import android.util.Pair;
import android.view.View;

/**
 * How visible a view is: its alpha, whether it is shown.
 */
public final class VisibilityUtils {
    private VisibilityUtils() {
    }

    public static float getAlpha(View view) {
        return view.getAlpha();
    }

    public static boolean isVisibleState(View view) {
        return view.isShown();
    }

    /**
     * The view's alpha in percent (second) and whether it is below the given percent (first),
     * whatever the report's mode.
     */
    public static Pair<Boolean, Integer> getAlphaPairForMode(View view, int percent, int mode) {
        // An alpha of 0.4 becomes 40, so with percent 60 the pair is (true, 40).
        int alpha = Math.round(getAlpha(view) * 100);
        return new Pair<>(alpha < percent, alpha);
    }

    public static Pair<Boolean, Integer> getAlphaPair(View view, int percent) {
        return getAlphaPairForMode(view, percent, 0);
    }

    /**
     * Whether at least the given percent of the view's area is on the screen; with needShown the view must also be
     * shown.
     */
    public static boolean checkVisible(Context context, View view, int percent, boolean needShown) {
        if (needShown && !isVisibleState(view)) {
            return false;
        }
        Rect rect = new Rect();
        // The area is taken as a long so large views can't overflow int; area > 0 rejects a
        // zero-size view, which would otherwise pass every percent.
        long area = (long) view.getWidth() * view.getHeight();
        // The percent is compared by cross-multiplying: a 100x200 view with 100x100 on screen
        // gives 1,000,000 >= 20,000*50 and passes at 50.
        return view.getGlobalVisibleRect(rect) && area > 0 && (long) rect.width() * rect.height() * 100 >= area * percent;
    }
}
