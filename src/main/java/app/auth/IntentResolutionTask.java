package app.auth;

import android.content.Intent;

import api.manager.LifecycleHost;

public final class IntentResolutionTask extends PendingTask {

    public final Intent intent;
    public final LifecycleHost activity;

    public IntentResolutionTask(Intent intent, LifecycleHost lifecycleHost, int i) {
        super();
        this.intent = intent;
        activity = lifecycleHost;
    }

    @Override
    public final void execute() {
        // A null intent makes execute a no-op. The int constructor argument is unused.
        Intent intent = this.intent;
        if (intent != null) {
            activity.startActivityForResult(intent, 2);
        }
    }
}
