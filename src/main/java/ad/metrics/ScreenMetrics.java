package ad.metrics;

import appcontext.AppContextHolder;

public class ScreenMetrics {
    public static float getViewScale() {
        AppContextHolder.getInstance().getApplicationContext();
        throw null;
    }
}
