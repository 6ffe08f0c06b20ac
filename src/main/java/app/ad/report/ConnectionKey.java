/*
 * Checks the shared app context's config; an empty config keeps it switched off.
 */
package app.ad.report;

import core.AppContextHolder;

/**
 * Whether the cache may switch on: once the SDK's config has been set.
 */
public class ConnectionKey {
    public static boolean isEnabled() {
        return !AppContextHolder.getInstance().getConfig().isEmpty();
    }
}
