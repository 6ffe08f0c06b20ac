/*
 * Default callbacks that throw UnsupportedOperationException from all three methods. Subclasses
 * override only the callback they expect, so any other callback arriving throws.
 */
package app.signin;

import android.os.RemoteException;

import app.api.Status;
import app.auth2.GoogleSignInAccount;

public class UnsupportedSignInCallbacks extends SignInCallbacksStub {
    @Override
    public void onAccountResult(GoogleSignInAccount account, Status status) throws RemoteException {
        throw new UnsupportedOperationException();
    }

    @Override
    public void onSignInResult(Status status) throws RemoteException {
        throw new UnsupportedOperationException();
    }

    @Override
    public void onRevokeResult(Status status) throws RemoteException {
        throw new UnsupportedOperationException();
    }
}
