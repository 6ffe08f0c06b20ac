/*
 * Receives incoming binder transactions on the IGmsCallbacks interface, unmarshals the arguments
 * for each known code and passes them to the abstract ServiceCallback methods that a subclass
 * implements. Codes 1 and 3 carry a result code, a binder and a typed object, and code 2 carries a
 * result code and a Bundle. Arguments are read in the same order the sender wrote them.
 */
package app.auth;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import app.ipc.ParcelUtil;
import credentials.client.BinderStub;

public abstract class GmsCallbacksStub extends BinderStub implements ServiceCallback {
    public GmsCallbacksStub() {
        super("com.google.android.gms.common.internal.IGmsCallbacks");
    }

    @Override
    public final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        switch (code) {
            case 1 -> {
                int resultCode = data.readInt();
                IBinder binder = data.readStrongBinder();
                Bundle bundle = (Bundle) ParcelUtil.readTypedObject(data, Bundle.CREATOR);
                ParcelUtil.enforceNoDataAvail(data);
                onServiceReady(resultCode, binder, bundle);
            }
            case 2 -> {
                int resultCode = data.readInt();
                Bundle bundle = (Bundle) ParcelUtil.readTypedObject(data, Bundle.CREATOR);
                ParcelUtil.enforceNoDataAvail(data);
                onStatusChanged(resultCode, bundle);
            }
            case 3 -> {
                int resultCode = data.readInt();
                IBinder binder = data.readStrongBinder();
                ConnectionResponse response = (ConnectionResponse) ParcelUtil.readTypedObject(data,
                        ConnectionResponse.CREATOR);
                ParcelUtil.enforceNoDataAvail(data);
                onPostInitComplete(resultCode, binder, response);
            }
            // An unknown code returns false without writing anything into the reply.
            default -> {
                return false;
            }
        }
        // Each handled code writes the no-exception header, so the caller's readException on the
        // reply returns normally.
        reply.writeNoException();
        return true;
    }
}
