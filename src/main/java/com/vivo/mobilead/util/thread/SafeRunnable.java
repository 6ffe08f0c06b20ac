/*
 * run is final and wraps safelyRun in a catch of every Throwable, logged under the subclass's
 * simple name, so no subclass can skip the guard.
 */
package com.vivo.mobilead.util.thread;

import com.vivo.mobilead.util.LogUtil;

/** A task whose failure is logged instead of ending its thread. */
public abstract class SafeRunnable implements Runnable {

    @Override
    public final void run() {
        try {
            safelyRun();
        } catch (Throwable t) {
            LogUtil.logWarn(getClass().getSimpleName(), String.valueOf(t), t);
        }
    }

    public abstract void safelyRun();
}
