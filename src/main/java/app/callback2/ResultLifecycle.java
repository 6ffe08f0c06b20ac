/*
 * Lifecycle callbacks that also receive activity results with request and result codes.
 */
package app.callback2;

import android.app.Activity;
import android.content.Intent;

public interface ResultLifecycle extends AdLifecycle {
    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);
}
