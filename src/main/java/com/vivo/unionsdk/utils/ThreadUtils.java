/*
 * Two shared executors: a cached pool of threads named unionsdk-worker for background work, and a
 * Handler on the main looper for UI work. runOnUiThread runs the task directly when already on the
 * main thread, so there it has finished before the call returns. From any other thread it is only
 * queued.
 */
package com.vivo.unionsdk.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadFactory;

public class ThreadUtils {
    public static final ThreadFactory sThreadFactory = new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            return new Thread(r, "unionsdk-worker");
        }
    };
    /**
     * A cached pool creates threads on demand and reuses idle ones, with no cap on the number of
     * concurrent tasks.
     */
    private static final ExecutorService WORKER = Executors.newCachedThreadPool(sThreadFactory);
    private static final Handler UI = new Handler(Looper.getMainLooper());

    public static void runOnUiThread(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            UI.post(task);
        }
    }

    public static void runOnUiThread(long delayMillis, Runnable task) {
        // The delayed form always posts, even from the main thread. removeFromUiThread cancels it
        // only when given the same Runnable instance.
        UI.postDelayed(task, delayMillis);
    }

    public static void removeFromUiThread(Runnable task) {
        UI.removeCallbacks(task);
    }

    public static void runOnWorkerThread(Runnable task) {
        WORKER.execute(task);
    }

    public static <T> Future<T> submit(Callable<T> task) {
        // The Future carries either the task's result or the exception it threw.
        return WORKER.submit(task);
    }
}
