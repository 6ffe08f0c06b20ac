/*
 * Decides for each ad type whether ConfigLoader uses its alternate source. ConnectionKey must be
 * enabled, the remote "puit" int must equal 1 (its default is 1), and the type's flag must appear
 * in the comma-separated id list from the app config. Both settings are read lazily, once, under
 * double-checked locking.
 */
package app.payload;

import java.util.HashSet;

import app.ad.report.ConnectionKey;
import app.params.DrawableIds;
import config.ConfigFetcher;
import core.AppContextHolder;

public class CacheSwitch {

    /**
     * Volatile so that the double-checked locking publishes the value to other threads once it is
     * set.
     */
    public static volatile Boolean gateOpen;
    public static volatile HashSet<Integer> enabledIds;

    public static boolean isEnabledFor(DrawableIds drawableType) {
        if (!ConnectionKey.isEnabled()) {
            return false;
        }
        if (gateOpen == null) {
            synchronized (CacheSwitch.class) {
                if (gateOpen == null) {
                    gateOpen = ConfigFetcher.getInt("puit", "APP", 1) == 1;
                }
            }
        }
        if (!gateOpen) {
            return false;
        }
        if (enabledIds == null) {
            synchronized (CacheSwitch.class) {
                if (enabledIds == null) {
                    enabledIds = new HashSet<>();
                    // Tokens are trimmed, and non-integers are skipped; for example, "1, x,3"
                    // keeps 1 and 3.
                    String[] tokens = AppContextHolder.getInstance().getConfig().split(",");
                    for (String token : tokens) {
                        try {
                            enabledIds.add(Integer.parseInt(token.trim()));
                        } catch (NumberFormatException ignored) {
                        }
                    }
                }
            }
        }
        return enabledIds.contains(drawableType.flag);
    }
}
