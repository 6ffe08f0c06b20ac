/*
 * Static aliases for the parent's pool and main-thread calls. runOnMain runs a task inline when
 * already on the main looper, and otherwise posts it.
 */
package com.vivo.mobilead.util.thread;

import android.os.Looper;

/** util.ThreadHelper under the package that its callers import, with the calls they add. */
public class ThreadHelper extends com.vivo.mobilead.util.ThreadHelper {

    public static void execute(Runnable task) {
        executeOnPool(task);
    }

    public static void runInBackground(Runnable task) {
        executeAsync(task);
    }

    public static void post(Runnable task) {
        postToMain(task);
    }

    public static void runOnMain(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            postToMain(task);
        }
    }

    public static void removeCallbacks(Runnable task) {
        cancelTask(task);
        // Also removes the task from the main handler's queue, where runWithTimeout puts its
        // tasks.
        MainHandlerHolder.getHandler().removeCallbacks(task);
    }

    public static void runWithTimeout(Runnable timeoutTask, long delayMillis) {
        // Only posts the task on the main handler after delayMillis; removeCallbacks with the same
        // Runnable cancels it before then.
        MainHandlerHolder.getHandler().postDelayed(timeoutTask, delayMillis);
    }
}
