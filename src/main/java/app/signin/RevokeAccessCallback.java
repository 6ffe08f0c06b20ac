/*
 * Handles the account result of a revoke-access call and completes the owning RevokeAccessClient
 * with a SignInResult. Only onAccountResult is overridden, so the other callbacks keep their
 * throwing defaults.
 */
package app.signin;

import android.os.RemoteException;

import app.api.Status;
import app.auth2.GoogleSignInAccount;
import app.auth2.SignInResult;

public final class RevokeAccessCallback extends UnsupportedSignInCallbacks {
    
    public final RevokeAccessClient client;

    public RevokeAccessCallback(RevokeAccessClient client) {
        super();
        this.client = client;
    }

    @Override
    public final void onAccountResult(GoogleSignInAccount account, Status status) throws RemoteException {
        // Only a non-null account is written to the shared state cache, along with the client's
        // options. A null account leaves the cache as it was, but the call still completes with
        // the status.
        if (account != null) {
            SignInStateCache cache = SignInStateCache.getInstance(this.client.context);
            cache.setAccountAndOptions(this.client.options, account);
        }
        
        this.client.setResult(new SignInResult(account, status));
    }
}
