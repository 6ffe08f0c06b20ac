/*
 * Answers binder transactions for the IGamesClient descriptor: code 1001 asks the subclass for a
 * BundleBinderPair and returns it in the reply, and any other code returns false.
 */
package app.base;

import android.os.Parcel;
import android.os.RemoteException;

import ipc.task.ParcelHelper;
import credentials.client.BinderStub;

public abstract class GamesClientStub
extends BinderStub
implements GamesClient {
    public GamesClientStub() {
        super("com.google.android.gms.games.internal.IGamesClient");
    }

    @Override
    public final boolean dispatchTransaction(int code, Parcel parcel, Parcel reply, int flags) throws RemoteException {
        switch (code) {
            default: {
                return false;
            }
            case 1001: {
                BundleBinderPair bundleBinderPair = this.getBundleBinderPair();
                // The no-exception marker must come before the result, since the caller reads the
                // exception status before the parcelable.
                reply.writeNoException();
                ParcelHelper.writeParcelable(reply, bundleBinderPair);
                break;
            }
        }
        return true;
    }
}
