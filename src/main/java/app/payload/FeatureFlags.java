/*
 * Holds a mutable enabled flag and evalEnabled, which is true when the scoped "evnll" setting is
 * 0. evalEnabled is read once at class load.
 */
package app.payload;

import config.ConfigFetcher;
import config.SdkSettings;

public class FeatureFlags {

    public static boolean enabled = true;

    public static final boolean evalEnabled =
            ConfigFetcher.getScopedInt("evnll", "", 0, SdkSettings.getInstance().getExtras()) == 0;

}
