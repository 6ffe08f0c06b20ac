package app.ad.report;

import core.AppContextHolder;

/**
 * Whether the cache may switch on: once the program's start has handed over the application.
 */
public class ConnectionKey {
    public static boolean isEnabled() {
        return AppContextHolder.getInstance().isEnabled();
    }
}
