/*
 * Holds one integer login state for the process, starting at 1, together with a listener list and
 * a foreground-activity tracker. `setState` ignores repeats; otherwise it stores the value and
 * notifies a snapshot of the listeners on the caller's thread. `addListener` registers a listener
 * once and then replays, on the UI thread, the chain of states that leads to the current one.
 * `init` must run before `getActivity` can return anything the tracker restored.
 */
package com.vivo.unionsdk.login.state;

import android.app.Activity;
import android.content.Context;
import android.util.SparseArray;

import com.vivo.unionsdk.activity.ForegroundActivityTracker;
import com.vivo.unionsdk.open.shared.ActivityInfo;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.SafetyTask;
import com.vivo.unionsdk.utils.ThreadUtils;

import java.util.ArrayList;
import java.util.List;

import app.decode.StringDecryptor;

/**
 * 当前登录的活动状态管理器, 核心作用:
 * <p>
 * 1 记录状态的变化, 监听状态的变化, 管理/分发变化的通知
 * 2 存储当前最新的<strong>前台</strong>的活动
 */
public class LoginStateManager {

    /**
     * The instance is built when this holder class is first initialised, which the JVM makes lazy
     * and thread-safe.
     */
    public static class InstanceHolder {

        private static final LoginStateManager INSTANCE = new LoginStateManager();

        public static LoginStateManager getInstance() {
            return INSTANCE;
        }

    }

    public static LoginStateManager getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * Starts at 1, the state every replay sends first.
     */
    private int state = 1;

    private List<ActivityStateListener> listeners = new ArrayList<ActivityStateListener>();

    private ForegroundActivityTracker activityInfoStore = new ForegroundActivityTracker();


    private LoginStateManager() {
    }

    public int getState() {
        return state;
    }

    public void removeListener(ActivityStateListener listener) {
        listeners.remove(listener);
    }

    /**
     * Adding the same listener again does not add a duplicate, but it still triggers another
     * replay.
     */
    public void addListener(final ActivityStateListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
        dispatchStateChanges(listener);
    }

    // 在主线程按顺序补发当前状态之前经历的各个状态
    private void dispatchStateChanges(final ActivityStateListener listener) {
        // The state is captured now, so a `setState` before the posted task runs does not change
        // what gets replayed. For example, 5 replays 1,2,3; 6 replays 1,2; 4 replays 1,2,3,4; any
        // other value replays only 1.
        final int currentState = this.state;
        ThreadUtils.runOnUiThread(new SafetyTask() {
            @Override
            public void doTask() {
                listener.onStateChanged(1);
                if (currentState == 2 || currentState == 6) {
                    listener.onStateChanged(2);
                }
                if (currentState == 3 || currentState == 5) {
                    listener.onStateChanged(2);
                    listener.onStateChanged(3);
                }
                if (currentState == 4) {
                    listener.onStateChanged(2);
                    listener.onStateChanged(3);
                    listener.onStateChanged(4);
                }
            }
        });
    }

    /**
     * Listeners run synchronously on the calling thread, unlike the posted replay in
     * `addListener`.
     */
    public void setState(int state) {
        if (this.state == state) {
            LOG.d(StringDecryptor.decrypt(new byte[]{}, 198), StringDecryptor.decrypt(new byte[]{}, 138) + state);
            return;
        }

        this.state = state;

        LOG.d(StringDecryptor.decrypt(new byte[]{}, 13), StringDecryptor.decrypt(new byte[]{}, 200) + state);

        // Iterating over a copy lets a listener add or remove listeners without a
        // `ConcurrentModificationException`.
        List<ActivityStateListener> listenerList = new ArrayList<ActivityStateListener>(listeners);
        for (ActivityStateListener listener : listenerList) {
            listener.onStateChanged(state);
        }
    }

    public void init(Context context, SparseArray<ActivityInfo> info) {
        // The tracker registers with the context before restoring saved activities from `info`.
        activityInfoStore.register(context);
        activityInfoStore.restoreActivities(info);
    }

    public Activity getActivity() {
        return activityInfoStore.getForegroundActivity();
    }
}
