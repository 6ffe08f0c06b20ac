/*
 * Decodes incoming callback transactions: code 2 carries one Bundle, which is read, checked for
 * leftover data and passed to onResult.
 */
package inappreview.client;

import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class ReviewCallbackStub extends ReviewCallbackBase implements ReviewCallback {

  public ReviewCallbackStub() {
    super("com.google.android.play.core.inappreview.protocol.IInAppReviewServiceCallback");
  }

  @Override
  public final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags)
      throws RemoteException {
    // Returning false tells Binder that any other code is unknown.
    if (code != 2) {
      return false;
    }
    Bundle bundle = (Bundle) ParcelUtils.readParcelable(data, Bundle.CREATOR);
    ParcelUtils.enforceNoDataAvail(data);
    onResult(bundle);
    return true;
  }
}
