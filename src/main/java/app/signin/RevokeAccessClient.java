/*
 * Pending call that sends revokeAccess to the remote service with its stored options, passing a
 * RevokeAccessCallback bound to itself. That callback updates the state cache using this object's
 * context and options, then completes this call.
 */
package app.signin;

import android.content.Context;
import android.os.RemoteException;

import app.api.Api;
import app.api.ApiManager;
import app.api.Result;
import app.api.Status;
import app.auth2.SignInOptions;
import app.auth2.SignInResult;

public final class RevokeAccessClient extends SignInClientBase {
    public final SignInOptions options;
    public final Context context;

    public RevokeAccessClient(ApiManager client, Context context, SignInOptions options) {
        super(client);
        this.context = context;
        this.options = options;
    }

    @Override
    public final void doExecute(Api.ClientType serviceClient) throws RemoteException {
        // The cast relies on this call being run with the sign-in service client registered for
        // SIGN_IN_API.
        SignInServiceClient client = (SignInServiceClient) serviceClient;
        
        ISignInService service = (ISignInService) client.getServiceOrThrow();
        
        service.revokeAccess(new RevokeAccessCallback(this), this.options);
    }

    @Override
    public final Result createResult(Status status) {
        // Builds a result from a status alone, so the account in it is null.
        return new SignInResult(null, status);
    }
}
