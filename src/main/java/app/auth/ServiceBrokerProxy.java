/*
 * Client-side proxy that sends a getService request to a remote broker binder as one transaction
 * on the IGmsServiceBroker interface. The request parcel holds the interface token, the callback
 * binder and the optional request, and both parcels are recycled whether or not the call throws.
 */
package app.auth;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class ServiceBrokerProxy implements ServiceBroker {
    public final IBinder remote;

    public ServiceBrokerProxy(IBinder iBinder) {
        this.remote = iBinder;
    }

    @Override
    public final void getService(ServiceCallback serviceCallback, GetServiceRequest getServiceRequest) throws RemoteException {
        Parcel obtain = Parcel.obtain();
        Parcel obtain2 = Parcel.obtain();
        try {
            obtain.writeInterfaceToken("com.google.android.gms.common.internal.IGmsServiceBroker");
            obtain.writeStrongBinder(serviceCallback != null ? serviceCallback.asBinder() : null);
            // A leading 1 or 0 tells the receiver whether request fields follow, so a null request
            // is written as a single 0.
            if (getServiceRequest != null) {
                obtain.writeInt(1);
                GetServiceRequestCreator.writeConfig(getServiceRequest, obtain, 0);
            } else {
                obtain.writeInt(0);
            }
            // Flags 0 makes this a synchronous call; readException then rethrows any exception the
            // remote side wrote into the reply.
            this.remote.transact(46, obtain, obtain2, 0);
            obtain2.readException();
        } finally {
            obtain2.recycle();
            obtain.recycle();
        }
    }

    @Override // android.os.IInterface
    public final IBinder asBinder() {
        return this.remote;
    }
}
