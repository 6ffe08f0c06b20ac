/*
 * Binder stub that turns incoming transactions into SignInCallbacks calls. Codes 101, 102 and 103
 * read their arguments from the parcel and go to onAccountResult, onSignInResult and
 * onRevokeResult. Subclasses supply the three handlers.
 */
package app.signin;

import android.os.Parcel;
import android.os.RemoteException;

import app.api.Status;
import app.auth2.GoogleSignInAccount;
import credentials.client.BinderStub;
import credentials.client.ExceptionFactory;

public abstract class SignInCallbacksStub extends BinderStub implements SignInCallbacks {
    public SignInCallbacksStub() {
        super("com.google.android.gms.auth.api.signin.internal.ISignInCallbacks");
    }

    @Override
    public final boolean dispatchTransaction(int code, Parcel parcel, Parcel reply, int flags) throws RemoteException {
        switch (code) {
            case 101:
                // The account is read before the status, so the sender must write them in that
                // order.
                GoogleSignInAccount account = ExceptionFactory.readParcelable(parcel, GoogleSignInAccount.CREATOR);
                Status status1 = ExceptionFactory.readParcelable(parcel, Status.CREATOR);
                onAccountResult(account, status1);
                break;
                
            case 102:
                Status status2 = ExceptionFactory.readParcelable(parcel, Status.CREATOR);
                onSignInResult(status2);
                break;
                
            case 103:
                Status status3 = ExceptionFactory.readParcelable(parcel, Status.CREATOR);
                onRevokeResult(status3);
                break;
                
            // Unknown codes return false without writing anything to the reply.
            default:
                return false;
        }
        
        // The reply marker is written only after the callback returns normally. An exception
        // thrown by the callback skips it.
        reply.writeNoException();
        return true;
    }
}
