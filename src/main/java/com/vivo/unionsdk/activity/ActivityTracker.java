/*
 * Records the last lifecycle state of each activity in the application, keyed by the activity's
 * hash code. The anonymous callback object is what register and unregister attach to and detach
 * from the Application. Each lifecycle event is passed to recordState with a fixed number, and
 * recordState updates the shared activityInfos map that subclasses read and change directly.
 */
package com.vivo.unionsdk.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.SparseArray;

import com.vivo.unionsdk.open.shared.ActivityInfo;
import com.vivo.unionsdk.utils.LOG;

import decode.ResponseTables;
import decode.VisibilityCreator;

public class ActivityTracker {
   /**
    * Protected so subclasses can seed, read and size-check the same map; an entry lives from its
    * first recorded event until the destroyed event.
    */
   protected SparseArray<ActivityInfo> activityInfos = new SparseArray<>();

    /**
     * Maps each event to a state: 1 created, 2 started, 3 resumed, 4 paused, 5 stopped, 6
     * destroyed; saving instance state records nothing.
     */
    private Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            recordState(activity, 1);
        }

        @Override
        public void onActivityStarted(Activity activity) {
            recordState(activity, 2);
        }

        @Override
        public void onActivityResumed(Activity activity) {
            recordState(activity, 3);
        }

        @Override
        public void onActivityPaused(Activity activity) {
            recordState(activity, 4);
        }

        @Override
        public void onActivityStopped(Activity activity) {
            recordState(activity, 5);
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            recordState(activity, 6);
        }
    };

    public void register(Context context) {
        Application application = (Application) context.getApplicationContext();
        application.registerActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    public void unregister(Context context) {
        Application application = (Application) context.getApplicationContext();
        application.unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    /**
     * State 6 removes the entry; any other state updates an existing entry in place or creates
     * one, so an activity first seen when resumed still gets an entry with state 3.
     */
    public void recordState(Activity activity, int state) {
        int key = activity.hashCode();
        String msg = ResponseTables.decode(new byte[]{}, 229) + key + VisibilityCreator.decode(new byte[]{}, 159) + state;
        LOG.d(VisibilityCreator.decode(new byte[]{}, 200), msg);
        if (state == 6) {
            activityInfos.remove(key);
        } else {
            if (activityInfos.get(key) != null) {
                activityInfos.get(key).mState = state;
            } else {
                activityInfos.put(key, new ActivityInfo(activity, state));
            }
        }
    }

    /**
     * Returns the live map rather than a copy, so callers see later updates.
     */
    public SparseArray<ActivityInfo> getActivityInfos() {
        return activityInfos;
    }


}
