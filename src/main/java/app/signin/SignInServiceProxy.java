/*
 * Client-side proxy that turns ISignInService calls into binder transactions. Each call writes the
 * callbacks binder and then the options, and sends them under its own code.
 */
package app.signin;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import app.auth2.SignInOptions;
import credentials.client.ExceptionFactory;
import credentials.client.ServiceProxy;

public final class SignInServiceProxy extends ServiceProxy implements ISignInService {
    public SignInServiceProxy(IBinder binder) {
        super(binder, "com.google.android.gms.auth.api.signin.internal.ISignInService");
    }

    @Override
    public final void revokeAccess(SignInCallbacks callbacks, SignInOptions options) throws RemoteException {
        Parcel parcel = obtainParcel();
        
        // Callbacks go first and options second, so the receiving side must read them in this
        // order.
        ExceptionFactory.writeStrongInterface(parcel, callbacks);
        ExceptionFactory.writeParcelable(parcel, options);
        
        // revokeAccess uses code 101, while signIn uses 102.
        transactOrThrow(101, parcel);
    }

    @Override
    public final void signIn(SignInCallbacks callbacks, SignInOptions options) throws RemoteException {
        Parcel parcel = obtainParcel();
        
        ExceptionFactory.writeStrongInterface(parcel, callbacks);
        ExceptionFactory.writeParcelable(parcel, options);
        
        transactOrThrow(102, parcel);
    }
}
