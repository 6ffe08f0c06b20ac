package app.auth;

import android.os.Bundle;

import util.misc.StatusCode;

public final class FailureStep extends PendingIntentCallback {
    public final ServiceClient owner;

    public FailureStep(ServiceClient client, int i, Bundle bundle) {
        owner = client;
        // The bundle argument is never used; the superclass always receives null.
        super(client, i, null);
    }

    @Override
    public final boolean isResolvable() {
        // Always reports CANCELED before returning true.
        owner.reporter.report(StatusCode.CANCELED);
        return true;
    }

    @Override
    public final void notifyFailure(StatusCode status) {
        // In this case the connection is retried with 16 instead of the status being reported or
        // stored.
        if (owner.requiresAccountPermission() && ServiceClient.isServiceInstalled(owner)) {
            ServiceClient.retryConnection(owner, 16);
            return;
        }
        owner.reporter.report(status);
        owner.setStatus(status);
    }
}
