/*
 * Tracks whether the app is in the background, using one shared instance registered for activity
 * lifecycle and component callbacks. A UI-hidden trim level marks the app backgrounded, and
 * creating or resuming an activity marks it foreground; each real change is reported to the
 * registered listeners. Two atomic flags hold the state: backgrounded is the answer, and
 * stateChecked records that an event or a process-importance check has already settled it, so
 * checkBackgrounded queries the system at most once per unsettled state. Events are only seen
 * after register has been called with the Application.
 */
package api.manager;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentCallbacks2;
import android.content.res.Configuration;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import app.util2.SdkChecks;

public final class ForegroundTracker implements Application.ActivityLifecycleCallbacks, ComponentCallbacks2 {

    public static final ForegroundTracker instance = new ForegroundTracker();

    public final AtomicBoolean backgrounded = new AtomicBoolean();
    public final AtomicBoolean stateChecked = new AtomicBoolean();

    public final ArrayList<ForegroundListener> listeners = new ArrayList<>();
    /**
     * Guarded by the instance lock so that repeated register calls add the callbacks only once.
     */
    public boolean registered = false;

    public static void register(Application app) {
        ForegroundTracker tracker = ForegroundTracker.instance;
        synchronized (tracker) {
            if (!tracker.registered) {
                app.registerActivityLifecycleCallbacks(tracker);
                app.registerComponentCallbacks(tracker);
                tracker.registered = true;
            }
        }
    }

    public static ForegroundTracker getInstance() {
        return instance;
    }

    public boolean isBackgrounded() {
        return backgrounded.get();
    }

    /**
     * Until some event has settled the state, this returns assumeBackground when
     * SdkChecks.isFeatureEEnabled() is false. Otherwise it asks ActivityManager for this process's
     * importance and marks the app backgrounded if that importance is above foreground.
     */
    public boolean checkBackgrounded(boolean assumeBackground) {
        if (!stateChecked.get()) {
            if (!SdkChecks.isFeatureEEnabled()) {
                return assumeBackground;
            }
            ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
            ActivityManager.getMyMemoryState(info);
            // Only update the background status if nothing else did this first.
            if (!stateChecked.getAndSet(true)
                    && info.importance > ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                backgrounded.set(true);
            }
        }
        return isBackgrounded();
    }

    public void addListener(ForegroundListener listener) {
        // Locks the shared instance, which is the same lock register and notifyListeners use, so
        // adding a listener cannot race with iteration over the list.
        synchronized (ForegroundTracker.instance) {
            this.listeners.add(listener);
        }
    }

    public final void notifyListeners(boolean backgrounded) {
        synchronized (ForegroundTracker.instance) {
            for (ForegroundListener listener : this.listeners) {
                listener.onBackgroundChanged(backgrounded);
            }
        }
    }

    @Override
    public final void onTrimMemory(int level) {
        // compareAndSet lets only the first transition to backgrounded notify listeners. Later
        // UI-hidden trims are ignored until an activity comes back.
        if (level == ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN && backgrounded.compareAndSet(false, true)) {
            stateChecked.set(true);
            notifyListeners(true);
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
    }

    @Override
    public final void onLowMemory() {
    }

    @Override
    public final void onActivityResumed(Activity activity) {
        boolean wasBackgrounded = backgrounded.compareAndSet(true, false);
        stateChecked.set(true);
        if (wasBackgrounded) {
            notifyListeners(false);
        }
    }

    @Override
    public final void onActivityPaused(Activity activity) {
    }

    @Override
    public final void onActivityStopped(Activity activity) {
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        boolean wasBackgrounded = backgrounded.compareAndSet(true, false);
        stateChecked.set(true);
        if (wasBackgrounded) {
            notifyListeners(false);
        }
    }

    @Override
    public final void onActivityStarted(Activity activity) {
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
    }

    public interface ForegroundListener {
        void onBackgroundChanged(boolean backgrounded);
    }
}
