/*
 * Builds the explicit intent to ErrorResolutionFragment with the three extras that go along with a
 * resolution.
 */
package app.api;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

/**
 * The intent that starts an error's resolution for a client: it carries the resolution and the
 * client's id; ErrorResolutionFragment launches it.
 */
public final class ResolutionIntents {
    public static final String EXTRA_PENDING_INTENT = "pending_intent";
    public static final String EXTRA_CLIENT_ID = "failing_client_id";
    public static final String EXTRA_NOTIFY = "notify_manager";

    private ResolutionIntents() {
    }

    public static Intent createIntent(Context context, PendingIntent resolution, int clientId, boolean notifyManager) {
        // Each chained putExtra returns the same intent, so all three extras end up on the one
        // returned.
        return new Intent(context, ErrorResolutionFragment.class).putExtra(EXTRA_PENDING_INTENT, resolution)
                .putExtra(EXTRA_CLIENT_ID, clientId).putExtra(EXTRA_NOTIFY, notifyManager);
    }
}
