/*
 * Callbacks that hand an implementer the Application and a Context, notify it of activity start,
 * stop, pause and destroy, and trigger its own teardown.
 */
package app.callback2;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

public interface AdLifecycle {
    public void initApplication(Application application);
    public void initWith(Application application, Context context);
    public void attachContext(Context context);
    public void onActivityStarted(Activity activity);
    public void onActivityStopped(Activity activity);
    public void onDestroy();
    public void onActivityDestroyed(Activity activity);
    public void onActivityPaused(Activity activity);
}
