/*
 * Keeps one shared instance that hands tasks to the main-thread handler held by
 * ThreadHelper.MainHandlerHolder. post returns the handler's own answer on whether the task was
 * queued.
 */
package com.vivo.mobilead.util;

import android.os.Handler;

/** Posts to the main thread through ThreadHelper's main-thread handler. */
public class MainThreadPoster {
    private static final MainThreadPoster instance = new MainThreadPoster();

    public static MainThreadPoster getInstance() {
        return instance;
    }

    public Handler getHandler() {
        return ThreadHelper.MainHandlerHolder.getHandler();
    }

    public boolean post(Runnable task) {
        return getHandler().post(task);
    }
}
