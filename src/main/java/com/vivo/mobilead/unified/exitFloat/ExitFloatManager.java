/*
 * Holds one process-wide on/off flag in a single, eagerly created instance. The flag starts on and
 * is volatile, so a change made on one thread is seen by others.
 */
package com.vivo.mobilead.unified.exitFloat;

/** Whether the exit float (the ad list shown when the user leaves) is on; the ad server can switch it off. */
public class ExitFloatManager {
    private static final ExitFloatManager INSTANCE = new ExitFloatManager();
    private volatile boolean active = true;

    public static ExitFloatManager getInstance() {
        return INSTANCE;
    }

    public void setActive(boolean active) {
        this.active = active;
    }
}
