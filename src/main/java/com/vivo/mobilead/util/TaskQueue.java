/*
 * Keeps at most one pending runnable per show time, in a map guarded by the instance's lock, and
 * posts each one to a main-looper handler. schedule replaces any earlier task for the same show
 * time, trigger runs one early, and cancel drops one. The wrapper stored for a task removes itself
 * from the map before it runs the task. So a task runs at most once, whichever path reaches it
 * first.
 */
package com.vivo.mobilead.util;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.AdInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * The delayed exposure reports of the ads on screen, each kept under the time its ad was shown (the ad view's
 * tag 538120228): run when its delay is over, at once when the ad is clicked, dropped when the ad closes.
 */
public class TaskQueue {
    private static final int SHOW_TIME_TAG = 538120228;
    private static final TaskQueue INSTANCE = new TaskQueue();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<Long, Runnable> tasks = new HashMap<>();

    public static TaskQueue getInstance() {
        return INSTANCE;
    }

    /** Runs the task after delay ms, unless it is run or dropped first. */
    public synchronized void schedule(final long showTime, final Runnable task, long delay, AdInfo adInfo) {
        cancel(showTime);
        Runnable pending = new Runnable() {
            @Override
            public void run() {
                synchronized (TaskQueue.this) {
                    // An identity check: if a later schedule replaced this wrapper, or cancel or
                    // trigger removed it, the wrapper does nothing, even when the handler still
                    // fires it.
                    if (tasks.get(showTime) != this) {
                        return;
                    }
                    tasks.remove(showTime);
                }
                task.run();
            }
        };
        tasks.put(showTime, pending);
        handler.postDelayed(pending, delay);
    }

    /** The same for an ad view whose show time is its tag; the delay is the ad's exposure delay. */
    public void schedule(View adView, AdConfig config, Runnable task, AdInfo adInfo) {
        Object showTime = adView.getTag(SHOW_TIME_TAG);
        // A view without a Long tag is scheduled under show time 0, so all such views share one
        // slot and replace each other's task.
        schedule(showTime instanceof Long ? (Long) showTime : 0L, task, config == null ? 0 : config.getPositionIndex(), adInfo);
    }

    /** Runs the pending task of the ad shown at showTime now. */
    public void trigger(long showTime) {
        Runnable pending;
        synchronized (this) {
            pending = tasks.get(showTime);
        }
        if (pending != null) {
            handler.removeCallbacks(pending);
            pending.run();
        }
    }

    /** Drops the pending task of the ad shown at showTime. */
    public synchronized void cancel(long showTime) {
        Runnable pending = tasks.remove(showTime);
        if (pending != null) {
            handler.removeCallbacks(pending);
        }
    }
}
