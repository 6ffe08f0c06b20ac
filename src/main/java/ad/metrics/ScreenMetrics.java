/*
 * Exposes a static view-scale lookup that first reads the application context from the shared
 * holder.
 */
package ad.metrics;

import core.AppContextHolder;

public class ScreenMetrics {
    public static float getViewScale() {
        AppContextHolder.getInstance().getApplicationContext();
        throw null;
    }
}
