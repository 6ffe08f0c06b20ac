/*
 * Completes a SignInClient with the status delivered through onSignInResult. The other callback
 * methods keep the throwing defaults of its superclass.
 */
package app.signin;

import android.os.RemoteException;

import app.api.Status;

public final class SignInCallback extends UnsupportedSignInCallbacks {
    
    public final SignInClient client;

    public SignInCallback(SignInClient client) {
        super();
        this.client = client;
    }

    @Override
    public final void onSignInResult(Status status) throws RemoteException {
        client.setResult(status);
    }
}
