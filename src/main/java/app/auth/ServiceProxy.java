/*
 * Client-side proxy for the account accessor: getAccount sends transaction 2 over the binder and
 * reads an Account from the reply.
 */
package app.auth;

import android.accounts.Account;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import ipc.task.ParcelHelper;

/** Asks a remote account accessor for its account over its binder. */
public final class ServiceProxy extends credentials.client.ServiceProxy implements AccountAccessor {
    public ServiceProxy(IBinder binder) {
        super(binder, "com.google.android.gms.common.internal.IAccountAccessor");
    }

    @Override
    public Account getAccount() throws RemoteException {
        Parcel data = obtainParcel();
        Parcel reply = Parcel.obtain();
        try {
            binder.transact(2, data, reply, 0);
            // readException rethrows an exception that the remote side wrote to the reply before
            // any Account is read; finally recycles both parcels either way.
            reply.readException();
            return ParcelHelper.createParcelable(reply, Account.CREATOR);
        } finally {
            data.recycle();
            reply.recycle();
        }
    }
}
