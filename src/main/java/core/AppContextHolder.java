/*
 * The context comes from SdkCore first, and from the static field only when SdkCore has none.
 * Every other accessor, isEnabled and the prepare and refresh guards derive from that one lookup.
 * The config text is a separate field that other code writes directly.
 */
package core;

import android.app.Application;
import android.content.Context;

import app.bridge3.SdkCore;

/**
 * Hands the ad code the application that the program's start gave to SdkCore, and the remote
 * config text once one has been set.
 */
public final class AppContextHolder {
    private static final AppContextHolder INSTANCE = new AppContextHolder();
    /**
     * volatile, so a value written on one thread is seen by readers on other threads.
     */
    public volatile String config;
    /** The application context that VivoAntiFraud.create hands over for the anti-fraud collectors. */
    public static volatile Context context;

    public static AppContextHolder getInstance() {
        return INSTANCE;
    }

    public Context getContext() {
        Context start = SdkCore.getInstance().getContext();
        return start != null ? start : context;
    }

    public Context getApplicationContext() {
        Context context = getContext();
        return context == null ? null : context.getApplicationContext();
    }

    public Application getApplication() {
        // The cast throws ClassCastException if the application context is not an Application.
        return (Application) getApplicationContext();
    }

    /** The context activities are started from. */
    public Context getLauncher() {
        return getApplicationContext();
    }

    /** The remote config text, empty while none has been set. */
    public String getConfig() {
        String text = config;
        return text == null ? "" : text;
    }

    public boolean isEnabled() {
        // Recomputed on each call, so it turns true as soon as either source holds a context.
        return getContext() != null;
    }

    /** Fails while the program's start has not handed over the application. */
    public void ensureInitialized() {
        if (!isEnabled()) throw new IllegalStateException("no application context");
    }

    public void prepare() {
        // prepare and refresh add nothing beyond this check.
        ensureInitialized();
    }

    public void refresh() {
        ensureInitialized();
    }
}
