package app.bridge3;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.support.util.MsPtzjGEa;

/**
 * Register through Application.registerActivityLifecycleCallbacks. Android delivers every callback
 * below on the main thread, so time spent in these native handlers blocks the UI.
 */
public class ActivityLifecycleListener implements Application.ActivityLifecycleCallbacks {
    static {
        // Native initialization for this class
        MsPtzjGEa.classes2Init0(97);
    }

    @Override
    public native void onActivityCreated(Activity activity, Bundle bundle);

    @Override
    public native void onActivityDestroyed(Activity activity);

    @Override
    public native void onActivityPaused(Activity activity);

    @Override
    public native void onActivityResumed(Activity activity);

    @Override
    public native void onActivitySaveInstanceState(Activity activity, Bundle bundle);

    @Override
    public native void onActivityStarted(Activity activity);

    @Override
    public native void onActivityStopped(Activity activity);
}
