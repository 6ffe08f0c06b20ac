package app.ad.report;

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
        int alpha = Math.round(getAlpha(view) * 100);
        return new Pair<>(alpha < percent, alpha);
    }
}
