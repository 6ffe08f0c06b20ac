/*
 * Pending call that sends signIn to the remote service with the options built by
 * SignInServiceClient. It finishes when SignInCallback reports a status.
 */
package app.signin;

import android.os.RemoteException;

import app.api.Api;
import app.api.ApiManager;
import app.api.Result;
import app.api.Status;
import app.auth2.SignInOptions;

public final class SignInClient extends SignInClientBase {
    
    public SignInClient(ApiManager manager) {
        super(manager);
    }

    @Override
    public final void doExecute(Api.ClientType serviceClient) throws RemoteException {
        SignInServiceClient client = (SignInServiceClient) serviceClient;
        ISignInService service = (ISignInService) client.getServiceOrThrow();
        
        // The options come from the connected service client rather than from this call, so the
        // sign-in carries that client's session id and scopes.
        SignInOptions options = client.getOptions();
        SignInCallback callback = new SignInCallback(this);
        
        service.signIn(callback, options);
    }

    @Override
    public final Result createResult(Status status) {
        // The status itself serves as the result of this call.
        return status;
    }
}
