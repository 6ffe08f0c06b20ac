/*
 * One static call that delegates to AppContextHolder's ensureInitialized; any failure comes from
 * that holder.
 */
package services;

import core.AppContextHolder;

/**
 * Makes sure the SDK's services can run before an activity is launched: the program's start must
 * have handed over the application.
 */
public class ServiceProvider {
    public static void init() {
        AppContextHolder.getInstance().ensureInitialized();
    }
}
