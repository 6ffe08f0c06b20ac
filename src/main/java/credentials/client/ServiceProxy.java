/*
 * Client-side proxy for a binder interface. obtainParcel prepares a request headed with the
 * descriptor, and transactOrThrow sends it and rethrows any exception the remote side wrote into
 * the reply.
 */
package credentials.client;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class ServiceProxy implements IInterface {
    public final IBinder binder;
    public final String descriptor;

    public ServiceProxy(IBinder iBinder, String str) {
        binder = iBinder;
        descriptor = str;
    }

    @Override
    public IBinder asBinder() {
        return binder;
    }

    public final Parcel obtainParcel() {
        Parcel obtain = Parcel.obtain();
        obtain.writeInterfaceToken(descriptor);
        return obtain;
    }

    public final void transactOrThrow(int i, Parcel parcel) throws RemoteException {
        Parcel obtain = Parcel.obtain();
        try {
            binder.transact(i, parcel, obtain, 0);
            obtain.readException();
        } finally {
            parcel.recycle();
            obtain.recycle();
        }
    }
}
