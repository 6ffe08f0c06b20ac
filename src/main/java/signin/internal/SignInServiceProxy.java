/*
 * Client-side proxy that sends an AuthRequest and a callback binder to the remote sign-in
 * interface as transaction 12.
 */
package signin.internal;

import credentials.client.ServiceProxy;
import compat.ServiceClient;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

// 登入服務的遠端代理
public final class SignInServiceProxy extends ServiceProxy
{
    public SignInServiceProxy(IBinder SignInServiceStub)
    {
        super(SignInServiceStub, "com.google.android.gms.signin.internal.ISignInService");
    }

    public final void signIn(AuthRequest request, SignInCallbacks callbacks) throws RemoteException
    {
        Parcel data = obtainParcel();
        // The request is written before the callbacks, and the receiving side must read them in
        // that same order.
        ServiceClient.writeParcelable(data, request);
        ServiceClient.writeStrongInterface(data, callbacks);
        transactOrThrow(12, data);
    }
}
