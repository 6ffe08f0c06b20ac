/*
 * Binder base for the review callback: onTransact checks the caller's interface token and then
 * passes the transaction to dispatchTransaction, which subclasses override.
 */
package inappreview.client;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class ReviewCallbackBase extends Binder implements IInterface {
  public ReviewCallbackBase(String descriptor) {
    attachInterface(
        this, "com.google.android.play.core.inappreview.protocol.IInAppReviewServiceCallback");
  }

  @Override
  public final boolean onTransact(int code, Parcel data, Parcel reply, int flags)
      throws RemoteException {
    // Codes above 0xffffff are reserved for Binder's own system transactions, so Binder handles
    // those first; ordinary codes must carry the matching interface token.
    if (code > 0xffffff) {
      if (super.onTransact(code, data, reply, flags)) {
        return true;
      }
    } else {
      data.enforceInterface(getInterfaceDescriptor());
    }
    return dispatchTransaction(code, data, reply, flags);
  }

  @Override
  public final IBinder asBinder() {
    return this;
  }

  public boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags)
      throws RemoteException {
    throw new NullPointerException();
  }
}
