/*
 * Lifecycle callbacks that also receive activity results with request and result codes, and new
 * intents.
 */
package app.callback2;

import android.app.Activity;
import android.content.Intent;

public interface LifecycleCallbacks extends AdLifecycle {
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);
    public void onNewIntent(Activity currentActivity, Intent intent);
}
