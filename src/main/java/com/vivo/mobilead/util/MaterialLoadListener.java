/*
 * Receives a material load's outcome and passes at most one result to the task's listener, posted
 * to the main thread. Both paths check the task's timed-out flag and then set it. Once the flag is
 * set, by this listener or by other code, every later result is dropped.
 */
package com.vivo.mobilead.util;

import com.vivo.ad.model.AdError;
import com.vivo.mobilead.network.LoadCallback;
import com.vivo.mobilead.util.thread.SafeRunnable;

/** Hands a material load's result to the MaterialLoadTask's listener on the main thread, unless the task already timed out. */
final class MaterialLoadListener implements LoadCallback {
    private final MaterialLoadTask task;

    MaterialLoadListener(MaterialLoadTask task) {
        this.task = task;
    }

    @Override
    public void onSuccess() {
        if (task.listener != null && !MaterialLoadTask.isTimedOut(task)) {
            MaterialLoadTask.setTimedOut(task, true);
            // The listener runs inside SafeRunnable, so an exception it throws is logged instead
            // of breaking the main thread's loop.
            MainThreadPoster.getInstance().post(new SafeRunnable() {
                @Override
                public void safelyRun() {
                    task.listener.onSuccess();
                }
            });
        }
    }

    @Override
    public void onFailed(AdError error) {
        if (task.listener != null && !MaterialLoadTask.isTimedOut(task)) {
            MaterialLoadTask.setTimedOut(task, true);
            MainThreadPoster.getInstance().post(new SafeRunnable() {
                @Override
                public void safelyRun() {
                    task.listener.onFailed(error);
                }
            });
        }
    }
}
