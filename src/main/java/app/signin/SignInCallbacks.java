/*
 * Callbacks the remote service invokes with outcomes. One method carries an account plus a status,
 * and the other two carry only a status.
 */
package app.signin;

import android.os.IInterface;
import android.os.RemoteException;

import app.api.Status;
import app.auth2.GoogleSignInAccount;

public interface SignInCallbacks extends IInterface {
    void onAccountResult(GoogleSignInAccount account, Status status) throws RemoteException;

    void onSignInResult(Status status) throws RemoteException;

    void onRevokeResult(Status status) throws RemoteException;
}
