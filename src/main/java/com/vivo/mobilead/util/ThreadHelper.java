/*
 * Static helpers for dispatching work. They cover a dedicated HandlerThread for serial or delayed
 * tasks, two cached thread pools, and the main-thread Handler. The worker thread is started in the
 * static initializer before its Handler is built.
 */
package com.vivo.mobilead.util;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import app.decode.StringDecoderB;

public class ThreadHelper {
    private static HandlerThread handlerThread = new HandlerThread(StringDecoderB.decode(new byte[]{}, 110));
    private static Handler workerHandler;
    private static ExecutorService cachedExecutor = Executors.newCachedThreadPool();
    private static ExecutorService asyncExecutor;

    static {
        asyncExecutor = Executors.newCachedThreadPool();
        handlerThread.setPriority(5);
        handlerThread.start();
        // Created but never kept or used.
        new ThreadPoolExecutor(1, 8, 10, TimeUnit.SECONDS, new LinkedBlockingDeque());
        // getLooper needs the started thread, so this must come after start().
        workerHandler = new Handler(handlerThread.getLooper());
    }

    /**
     * Called from the worker thread itself, the task runs at once and the delay is ignored. From
     * any other thread it is queued after the delay.
     */
    public static void runDelayed(Runnable task, long delay) {
        if (handlerThread.getThreadId() == android.os.Process.myTid()) {
            task.run();
        } else {
            workerHandler.postDelayed(task, delay);
        }
    }

    public static void runNow(Runnable task) {
        runDelayed(task, 0L);
    }

    /**
     * Removes only queued posts of this same Runnable instance. Tasks already run inline are
     * unaffected.
     */
    public static void cancelTask(Runnable task) {
        workerHandler.removeCallbacks(task);
    }

    public static void executeOnPool(Runnable runnable) {
        cachedExecutor.execute(runnable);
    }

    public static void executeAsync(Runnable runnable) {
        asyncExecutor.execute(runnable);
    }

    /**
     * Uses the same pool as executeOnPool, not asyncExecutor.
     */
    public static <T> Future<T> submitCallable(Callable<T> task) {
        return cachedExecutor.submit(task);
    }

    public static void postToMain(Runnable task) {
        MainHandlerHolder.getHandler().post(task);
    }

    /**
     * The main-thread Handler is created when this holder class is first used.
     */
    public static class MainHandlerHolder {
        private static final Handler handler = new Handler(Looper.getMainLooper());

        public static Handler getHandler() {
            return handler;
        }
    }
}
