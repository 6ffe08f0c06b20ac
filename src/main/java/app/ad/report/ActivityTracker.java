/*
 * Follows the app's visible activities through lifecycle callbacks and keeps a foreground or
 * background state for the process. The callbacks record the hash of the latest started or resumed
 * activity. A start while that hash is 0 calls dispatchStart, and stopping the recorded activity
 * clears the hash and calls dispatchStop. Each dispatch sets the state at once, then posts a
 * main-thread pass that asks every pending task whether to drop itself. lifecycleCallbacks must be
 * registered with the Application for any of this to run.
 */
package app.ad.report;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.decode.StringDecoderB;
import app.decode.StringDecryptor;

public class ActivityTracker {
    /**
     * Holder idiom: the instance is built when SingletonHolder is first loaded, which happens on
     * the first getInstance call.
     */
    private static final class SingletonHolder {
        private static final app.ad.report.ActivityTracker INSTANCE = new app.ad.report.ActivityTracker();

        private SingletonHolder() {
        }

        public static app.ad.report.ActivityTracker getInstance() {
            return INSTANCE;
        }
    }

    public static class ActivityState {
        public static int UNKNOWN = -1;
        public static int FOREGROUND = 1;
        public static int BACKGROUND = 0;
    }

    public interface PendingTask {
        boolean shouldRemoveOnStart();

        boolean shouldRemoveOnStop();
    }

    private final List<PendingTask> pendingTasks = new ArrayList<>();

    private volatile int state = ActivityState.UNKNOWN;
    private volatile Activity currentActivity;
    public Context appContext;
    /**
     * Hash of the tracked visible activity; 0 means none, and a change away from 0 marks a return
     * to the foreground.
     */
    private int activityHash;
    /**
     * True only while a task's shouldRemoveOnStart or shouldRemoveOnStop call is running.
     */
    private volatile boolean dispatching;

    /**
     * Stays -1 until the first resumed activity that has an intent; it is then set to 1 if that
     * intent had source bounds, otherwise 0, and it is never written again.
     */
    private volatile int intentFlag = -1;

    public static ActivityTracker getInstance() {
        return SingletonHolder.getInstance();
    }

    private ActivityTracker() {
    }

    public boolean isForeground() {
        // Resolves UNKNOWN once by asking PlatformCheck, so appContext must be set before the
        // first call.
        if (this.state == ActivityState.UNKNOWN) {
            this.state = PlatformCheck.isAppForeground(this.appContext) ? ActivityState.FOREGROUND : ActivityState.BACKGROUND;
        }
        return this.state == ActivityState.FOREGROUND;
    }

    public final void dispatchStart() {
        // The state changes immediately, while the task pass runs later on the main thread, ahead
        // of already queued messages.
        this.state = ActivityState.FOREGROUND;
        MainThread.runAtFrontOfQueue(new Runnable() {
            @Override
            public void run() {
                Iterator<PendingTask> iterator = pendingTasks.iterator();
                while (iterator.hasNext()) {
                    PendingTask pendingTask = iterator.next();
                    dispatching = true;
                    // Removing through the iterator keeps the loop valid while tasks that return
                    // true are dropped.
                    if (pendingTask.shouldRemoveOnStart()) {
                        iterator.remove();
                    }
                    dispatching = false;
                }
            }
        });
    }

    public final void dispatchStop() {
        this.state = ActivityState.BACKGROUND;
        MainThread.runAtFrontOfQueue(new Runnable() {
            @Override
            public void run() {
                Iterator<PendingTask> iterator = pendingTasks.iterator();
                while (iterator.hasNext()) {
                    PendingTask pendingTask = iterator.next();
                    dispatching = true;
                    if (pendingTask.shouldRemoveOnStop()) {
                        iterator.remove();
                    }
                    dispatching = false;
                }
            }
        });
    }

    /**
     * Empty hook; each callback passes it a decoded event label and the activity.
     */
    public final void onLifecycleEvent(String str, Activity activity) {
    }

    public final Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        public void onActivityCreated(Activity activity, Bundle bundle) {
            ActivityTracker.this.onLifecycleEvent(StringDecoderB.decode(new byte[]{}, 251), activity);
        }

        public void onActivityStarted(Activity activity) {
            ActivityTracker.this.onLifecycleEvent(StringDecryptor.decrypt2(new byte[]{}, 249), activity);
            int i = activityHash;
            // A null activity keeps the old hash. Example: A starts (0 becomes A's hash,
            // dispatchStart runs), B starts (hash becomes B's, no dispatch), A stops (no match,
            // nothing happens), B stops (match, hash returns to 0, dispatchStop runs).
            activityHash = activity != null ? activity.hashCode() : i;
            if (i == 0) {
                dispatchStart();
            }
        }

        public void onActivityResumed(Activity activity) {
            ActivityTracker.this.onLifecycleEvent(StringDecoderB.decode(new byte[]{}, 157), activity);
            currentActivity = activity;
            int i = activityHash;
            if (activity != null) {
                activityHash = activity.hashCode();
            }
            if (i == 0) {
                dispatchStart();
            }
            if (intentFlag < 0 && currentActivity != null && currentActivity.getIntent() != null) {
                intentFlag = currentActivity.getIntent().getSourceBounds() == null ? 0 : 1;
            }
        }

        public void onActivityPaused(Activity activity) {
            ActivityTracker.this.onLifecycleEvent(StringDecryptor.decrypt2(new byte[]{}, 60), activity);
            // Adopts the paused activity only if none is tracked, and does not dispatch a start.
            if (activityHash == 0 && activity != null) {
                activityHash = activity.hashCode();
            }
        }

        public void onActivityStopped(Activity activity) {
            ActivityTracker.this.onLifecycleEvent(StringDecoderB.decode(new byte[]{}, 90), activity);
            if (currentActivity == activity) {
                currentActivity = null;
            }
            // A stop of any other activity leaves the state alone, so switching between activities
            // does not flip the app to background.
            if (activity != null && activity.hashCode() == activityHash) {
                activityHash = 0;
                dispatchStop();
            }
        }

        public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        }

        public void onActivityDestroyed(Activity activity) {
            ActivityTracker.this.onLifecycleEvent(StringDecoderB.decode(new byte[]{}, 130), activity);
        }
    };
}
