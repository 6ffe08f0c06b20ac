/*
 * Connection step that, when asked if it is resolvable, reports success to the owner's listener
 * and returns true. On failure it retries with code 16 while the owner is still connecting and its
 * service is installed; otherwise it reports the status and stores it on the owner.
 */
package app.auth;

import android.os.Bundle;

import util.misc.StatusCode;

public final class FailureStep extends BaseOperation {
    public final ServiceClient owner;

    public FailureStep(ServiceClient client, int i, Bundle bundle) {
        super((BaseGmsClient) client, i, null);
        owner = client;
    }

    @Override
    public final boolean isResolvable() {
        // A bind that succeeded is reported as success before returning true.
        owner.connectResultListener.onConnectResult(StatusCode.SUCCESS);
        return true;
    }

    @Override
    public final void notifyFailure(StatusCode status) {
        if (owner.isConnecting() && ServiceClient.isServiceInstalled(owner)) {
            ServiceClient.retryConnection(owner, 16);
            return;
        }
        owner.connectResultListener.onConnectResult(status);
        owner.setStatus(status);
    }
}
