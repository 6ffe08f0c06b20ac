/*
 * Keeps one volatile foreground flag: onResume, onPause and setForeground write it, and
 * isAvailable reads it.
 */
package com.vivo.mobilead.manager;

/** Whether the app is in the foreground, as ActivityStackManager reports it. */
public class AdManager3 {
    private static final AdManager3 instance = new AdManager3();
    /**
     * Starts false, so the app counts as not in the foreground until it is set.
     */
    private volatile boolean foreground;

    public static AdManager3 getInstance() {
        return instance;
    }

    public void onResume() {
        foreground = true;
    }

    public void onPause() {
        foreground = false;
    }

    public void setForeground(boolean foreground) {
        this.foreground = foreground;
    }

    public boolean isAvailable() {
        return foreground;
    }
}
