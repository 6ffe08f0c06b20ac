/*
 * Records lifecycle state per task for activities reported through
 * Application.ActivityLifecycleCallbacks. stateMap maps a task id to an insertion-ordered map from
 * activity hashCode to a state code: 1 created, 2 started, 3 resumed, 4 paused, 5 stopped, 6
 * destroyed for a configuration change. Each callback calls logEvent and then records its code,
 * while create and destroy also maintain foregroundHash.
 */
package app.ad.report;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.SparseArray;

import java.util.LinkedHashMap;
import java.util.Map;

import app.decode.StringDecryptor;
import app.decode.StringDecoderB;

/**
 * Activity 生命周期追踪器
 */
public class ActivityTracker2 implements Application.ActivityLifecycleCallbacks {

    /**
     * Volatile so the double-checked lock in getInstance publishes a fully built object.
     */
    public static volatile ActivityTracker2 instance = null;
    public SparseArray<LinkedHashMap<Integer, Integer>> stateMap = new SparseArray<LinkedHashMap<Integer, Integer>>();
    public int foregroundHash;

    /**
     * 获取单例
     */
    public static ActivityTracker2 getInstance() {
        if (instance == null) {
            synchronized (ActivityTracker2.class) {
                if (instance == null) {
                    instance = new ActivityTracker2();
                }
            }
        }
        return instance;
    }

    /**
     * Returns the entry inserted last, since re-putting an existing key keeps its position in a
     * LinkedHashMap; null for an empty task.
     */
    public final Map.Entry<Integer, Integer> getLastEntry(Activity activity) {
        Map<Integer, Integer> map = getStateMap(activity);
        Map.Entry<Integer, Integer> last = null;
        for (Map.Entry<Integer, Integer> entry : map.entrySet()) {
            last = entry;
        }
        return last;
    }

    public final void recordState(Activity activity, int state) {
        getStateMap(activity).put(activity.hashCode(), state);
    }

    /**
     * Creates the task's map on first use, so callers never get null.
     */
    public final LinkedHashMap<Integer, Integer> getStateMap(Activity activity) {
        LinkedHashMap<Integer, Integer> map = stateMap.get(activity.getTaskId());
        if (map == null) {
            map = new LinkedHashMap<Integer, Integer>();
            stateMap.put(activity.getTaskId(), map);
        }
        return map;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        Map.Entry<Integer, Integer> entry = getLastEntry(activity);
        if (entry != null) {
            // State 6 is a leftover from a configuration change; the recreated activity has a new
            // hashCode, so the old entry is dropped.
            if (entry.getValue() == 6) {
                Map<Integer, Integer> map = getStateMap(activity);
                map.remove(entry.getKey());
            } else if (entry.getValue() == 5) {
                foregroundHash = activity.hashCode();
            }
        }
        logEvent(activity, StringDecoderB.decode(new byte[]{

        },142));
        recordState(activity, 1);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // State 6 is kept for the next onActivityCreated in this task to clear; a final destroy
        // removes the entry directly.
        if (activity.isChangingConfigurations()) {
            recordState(activity, 6);
        } else {
            getStateMap(activity).remove(activity.hashCode());
        }
        // 0 means no foreground activity is known.
        if (activity.hashCode() == foregroundHash) {
            foregroundHash = 0;
        }
        logEvent(activity, StringDecryptor.decrypt2(new byte[]{

        },251));
    }

    @Override
    public void onActivityPaused(Activity activity) {
        logEvent(activity, StringDecoderB.decode(new byte[]{

        },249));
        recordState(activity, 4);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        logEvent(activity, StringDecryptor.decrypt2(new byte[]{

        },121));
        recordState(activity, 3);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        logEvent(activity, StringDecoderB.decode(new byte[]{

        },161));
        recordState(activity, 2);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        logEvent(activity, StringDecryptor.decrypt2(new byte[]{

        },126));
        recordState(activity, 5);
    }

    public int getForegroundHash() {
        return foregroundHash;
    }
    public final void logEvent(Activity activity, String s) {
    }
}
