/*
 * Base for the in-process side of a binder interface. It registers itself under the given
 * descriptor token and routes incoming transactions to dispatchTransaction.
 */
package credentials.client;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class BinderStub extends Binder implements IInterface {
    public BinderStub(String token) {
        attachInterface(this, token);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(int i, Parcel data, Parcel reply, int i2) throws RemoteException {
        // Codes above 0xffffff are handled by Binder first; the rest must carry this interface's token
        if (i > 0xffffff) {
            if (super.onTransact(i, data, reply, i2)) {
                return true;
            }
        } else {
            // If the parcel's leading token differs from this descriptor, enforceInterface throws,
            // so the transaction never reaches dispatch.
            data.enforceInterface(getInterfaceDescriptor());
        }
        // Reached for interface-checked codes, and for high codes that Binder's own handling did
        // not consume.
        return dispatchTransaction(i, data, reply, i2);
    }

    public boolean dispatchTransaction(int i, Parcel data, Parcel reply, int i2) throws RemoteException {
        throw null;
    }
}
