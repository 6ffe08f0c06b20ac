/*
 * Pending task that, when executed, starts the stored Intent from the stored Activity for a
 * result, using the given request code.
 */
package app.auth;

import android.app.Activity;
import android.content.Intent;

public final class StartActivityTask extends PendingTask {
    public final Intent intent;
    public final Activity activity;
    public final int requestCode;

    public StartActivityTask(final Intent intent, final Activity activity, final int requestCode) {
        this.intent = intent;
        this.activity = activity;
        this.requestCode = requestCode;
    }
    @Override
    public final void execute() {
        // A null intent makes execute do nothing, and the activity is only used when the intent is
        // non-null.
        if (this.intent != null) {
            this.activity.startActivityForResult(this.intent, this.requestCode);
        }
    }
}
