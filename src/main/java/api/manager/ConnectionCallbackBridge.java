/*
 * Collects the bind result and, for clients that need an account, the sign-in result, and asks for
 * the remote service once both have succeeded. Both listener methods only post to the manager's
 * handler, so the flags change only on that handler's thread.
 */
package api.manager;

import app.api.Api;
import app.auth.ServiceClient;
import util.misc.StatusCode;

/**
 * Hears how a client's bind (and, for a client that needs an account, its sign-in) went, and on
 * the manager's handler asks the service for the client's interface or fails the connection.
 */
public final class ConnectionCallbackBridge implements ServiceClient.ConnectResultListener, StatusCallback {
    private final ApiManager owner;
    private final Api.Client client;
    private final ApiKey key;
    private boolean bound;
    private boolean signedIn;

    public ConnectionCallbackBridge(ApiManager owner, Api.Client client, ApiKey key) {
        this.owner = owner;
        this.client = client;
        this.key = key;
        // With no account needed signedIn starts true, so the bind result alone can trigger the
        // request.
        this.signedIn = !client.requiresAccount();
    }

    private void onHandler(StatusCode status, boolean fromSignIn) {
        ApiConnectionManager connection = (ApiConnectionManager) ApiManager.getClientMap(owner).get(key);
        // A key the manager no longer maps means the connection is gone, and the result is
        // dropped.
        if (connection == null) {
            return;
        }
        if (!status.isSuccess()) {
            connection.onFailure(status, null);
            return;
        }
        if (fromSignIn) {
            signedIn = true;
        } else {
            bound = true;
        }
        if (bound && signedIn) {
            client.getRemoteService(null, client.getScopes());
        }
    }

    @Override
    public void onConnectResult(StatusCode status) {
        ApiManager.getHandler(owner).post(() -> onHandler(status, false));
    }

    @Override
    public void onResult(StatusCode status) {
        ApiManager.getHandler(owner).post(() -> onHandler(status, true));
    }
}
