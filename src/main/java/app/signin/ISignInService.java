/*
 * Declares the two remote sign-in operations. Each one takes the callbacks that receive its
 * outcome and the options that describe the request.
 */
package app.signin;

import android.os.IInterface;
import android.os.RemoteException;

import app.auth2.SignInOptions;

public interface ISignInService extends IInterface {
    void signIn(SignInCallbacks callbacks, SignInOptions options) throws RemoteException;

    void revokeAccess(SignInCallbacks callbacks, SignInOptions options) throws RemoteException;
}
