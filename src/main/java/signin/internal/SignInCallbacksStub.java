/*
 * Binder-side receiver for sign-in callbacks. dispatchTransaction reads each known transaction
 * code's arguments from the incoming parcel in order, and for code 8 it hands the decoded
 * ResolveResult to the subclass's onResult. Every known code ends by writing a no-exception reply
 * and returning true, while any other code returns false with nothing written.
 */
package signin.internal;

import credentials.client.BinderStub;
import compat.ServiceClient;

import android.os.Parcel;
import android.os.RemoteException;

import api.Status;

import app.auth2.GoogleSignInAccount;

import util.misc.StatusCode;

public abstract class SignInCallbacksStub extends BinderStub
        implements SignInCallbacks
{
    public SignInCallbacksStub()
    {
        // This descriptor string identifies the interface, and a caller sending to this binder
        // must use the same one.
        super("com.google.android.gms.signin.internal.ISignInCallbacks");
    }

    @Override
    public final boolean dispatchTransaction(int op, Parcel dataIn, Parcel replyOut, int flags) throws RemoteException
    {
        switch (op)
        {
            // Codes 3, 4, 6, 7 and 9 decode and check their arguments, then reply without passing
            // them to any method.
            case 3:
                ServiceClient.createParcelable(dataIn, StatusCode.CREATOR);
                ServiceClient.createParcelable(dataIn, IntentStatusResult.CREATOR);
                // Runs after the last expected argument has been read, so it sees the position
                // past everything the code consumed.
                ServiceClient.enforceNoData(dataIn);
                break;

            case 4:
            case 6:
                Status status = ServiceClient.createParcelable(dataIn, Status.CREATOR);
                ServiceClient.enforceNoData(dataIn);
                break;

            case 7:
                Status status2 = ServiceClient.createParcelable(dataIn, Status.CREATOR);
                GoogleSignInAccount googleSignInAccount = ServiceClient.createParcelable(dataIn, GoogleSignInAccount.CREATOR);
                ServiceClient.enforceNoData(dataIn);
                break;

            case 9:
                ScopeResponse scopeResponse = ServiceClient.createParcelable(dataIn, ScopeResponse.CREATOR);
                ServiceClient.enforceNoData(dataIn);
                break;

            case 8:
                ResolveResult resolveResult = ServiceClient.createParcelable(dataIn, ResolveResult.CREATOR);
                ServiceClient.enforceNoData(dataIn);
                // onResult runs only after the parcel has been decoded and checked, and the reply
                // is written after it returns.
                onResult(resolveResult);
                break;

            default:
                return false;
        }
        // Reached only by the handled codes, because the default case returns false before this
        // point.
        replyOut.writeNoException();
        return true;
    }
}
