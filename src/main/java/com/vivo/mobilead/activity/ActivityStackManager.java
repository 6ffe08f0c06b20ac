/*
 * Tracks the app's activities by simple class name in creation order, and derives a foreground
 * flag from lifecycle callbacks registered on the Application. Nothing is tracked until register
 * is called: after that, names are added on create and removed on destroy. Every resume, and any
 * pause of the top activity, updates the flag, notifies the optional ForegroundListener and
 * forwards the state to AdManager3. All state lives in the single instance from getInstance, and
 * the static accessors give the anonymous callback object access to the private fields.
 */
package com.vivo.mobilead.activity;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.vivo.mobilead.manager.AdManager3;
import com.vivo.mobilead.util.ActivityCallback;
import com.vivo.mobilead.util.LogUtil;
import com.vivo.mobilead.util.NetworkType;

import java.util.LinkedHashMap;
import java.util.LinkedList;

import app.decode.StringDecoderB;

public class ActivityStackManager {
    private static final String defaultName = StringDecoderB.decode(new byte[]{}, 144);
    /**
     * Set on every resume and never cleared by this class, so after a pause or destroy it still
     * holds the last resumed activity.
     */
    private Activity currentActivity;

    public static void addActivity(ActivityStackManager manager, Activity activity) {
        manager.addActivity(activity);
    }

    /**
     * onResume fires on every activity resume, while onPause fires only when the paused activity's
     * name is the last tracked name.
     */
    public interface ForegroundListener {
        void onPause();

        void onResume();
    }

    public static ForegroundListener getListener(ActivityStackManager manager) {
        return manager.listener;
    }

    private ForegroundListener listener;
    private ActivityCallback callback;

    public static ActivityCallback getCallback(ActivityStackManager manager) {
        return manager.callback;
    }

    public static LinkedList getActivityNames(ActivityStackManager manager) {
        return manager.activityNames;
    }

    /**
     * Names in onActivityCreated order, with duplicates kept; remove drops the first match, so
     * destroying one Detail from [Main, Detail, Detail] leaves [Main, Detail].
     */
    private final LinkedList<String> activityNames;
    private boolean inBackground;

    /**
     * Returns the most recently created tracked name, not necessarily the visible one, and "" when
     * nothing is tracked.
     */
    public String getTopActivityName() {
        if (this.activityNames.isEmpty()) {
            return "";
        } else {
            return this.activityNames.getLast();
        }
    }

    private Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            ActivityStackManager.addActivity(ActivityStackManager.this, activity);
        }

        public void onActivityStarted(Activity activity) {
        }

        // Foreground is set unconditionally on any resume, so a resume always undoes an earlier
        // pause-driven background flag.
        public void onActivityResumed(Activity activity) {
            ActivityStackManager.setInBackground(ActivityStackManager.this, false);
            if (ActivityStackManager.getListener(ActivityStackManager.this) != null) {
                ActivityStackManager.getListener(ActivityStackManager.this).onResume();
            }

            AdManager3.getInstance().onResume();
            AdManager3.getInstance().setForeground(!ActivityStackManager.isInBackground(ActivityStackManager.this));
            ActivityStackManager.setCurrentActivity(ActivityStackManager.this, activity);
        }

        public void onActivityPaused(Activity activity) {
            // When A starts B, B is added on create before A pauses, so A is no longer last and
            // the flag is not set; B's resume then follows.
            if (ActivityStackManager.this.isTopActivity(activity)) {
                ActivityStackManager.setInBackground(ActivityStackManager.this, true);
                if (ActivityStackManager.getListener(ActivityStackManager.this) != null) {
                    ActivityStackManager.getListener(ActivityStackManager.this).onPause();
                }

                AdManager3.getInstance().onPause();
                AdManager3.getInstance().setForeground(!ActivityStackManager.isInBackground(ActivityStackManager.this));
            }

        }

        public void onActivityStopped(Activity activity) {
        }

        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        public void onActivityDestroyed(Activity activity) {
            if (ActivityStackManager.getCallback(ActivityStackManager.this) != null) {
                ActivityStackManager.getCallback(ActivityStackManager.this).onDestroyed();
                throw null;
            }

            ActivityStackManager.removeActivity(ActivityStackManager.this, activity);
            // Checked after removal, so this runs when the last tracked activity is destroyed.
            if (ActivityStackManager.getActivityNames(ActivityStackManager.this).size() == 0) {
                LogUtil.logInfo(ActivityStackManager.getDefaultName(), StringDecoderB.decode(new byte[]{}, 214));
                NetworkType.unregisterReceiver();
            }

        }
    };

    public static boolean isInBackground(ActivityStackManager manager) {
        return manager.inBackground;
    }

    public static Activity setCurrentActivity(ActivityStackManager manager, Activity activity) {
        manager.currentActivity = activity;
        return activity;
    }

    public static void removeActivity(ActivityStackManager manager, Activity activity) {
        manager.removeActivity(activity);
    }

    public LinkedList<String> getActivityNames() {
        return this.activityNames;
    }

    /**
     * Returns its argument so the value can be used inline.
     */
    public static boolean setInBackground(ActivityStackManager manager, boolean inBackground) {
        manager.inBackground = inBackground;
        return inBackground;
    }

    public static ActivityStackManager getInstance() {
        return ActivityStackManager.SingletonHolder.getInstance();
    }

    private ActivityStackManager() {
        new Handler(Looper.getMainLooper());
        this.activityNames = new LinkedList();
        this.inBackground = false;
        new LinkedHashMap();
    }

    private void removeActivity(Activity activity) {
        if (activity != null && !TextUtils.isEmpty(activity.getClass().getSimpleName())) {
            this.activityNames.remove(activity.getClass().getSimpleName());
        }
    }

    public static String getDefaultName() {
        return defaultName;
    }

    /**
     * Returns true when nothing is tracked, the activity is null, or its simple name is empty
     * (anonymous classes), so such pauses are treated as leaving the app.
     */
    public boolean isTopActivity(Activity activity) {
        if (this.activityNames.size() != 0 && activity != null && !TextUtils.isEmpty(activity.getClass().getSimpleName())) {
            String activityName = activity.getClass().getSimpleName();
            return activityName.equals(this.activityNames.get(this.activityNames.size() - 1));
        } else {
            return true;
        }
    }

    /**
     * Activities created before this call are never added, so the name list only covers later
     * ones.
     */
    public void register(Application application) {
        if (application != null) {
            application.registerActivityLifecycleCallbacks(this.lifecycleCallbacks);
        }
    }

    public Activity getCurrentActivity() {
        return this.currentActivity;
    }

    public void setListener(ActivityStackManager.ForegroundListener listener) {
        this.listener = listener;
    }

    private void addActivity(Activity activity) {
        // Empty simple names are skipped here and in removeActivity, keeping additions and
        // removals symmetric.
        if (activity != null && !TextUtils.isEmpty(activity.getClass().getSimpleName())) {
            String activityName = activity.getClass().getSimpleName();
            this.activityNames.add(activityName);
        }
    }

    public boolean isInBackground() {
        return this.inBackground;
    }

    /**
     * The JVM initializes the holder class once, on the first getInstance call, so the instance is
     * created lazily and only once.
     */
    public static class SingletonHolder {
        private static final ActivityStackManager instance = new ActivityStackManager();

        public static ActivityStackManager getInstance() {
            return SingletonHolder.instance;
        }
    }
}
