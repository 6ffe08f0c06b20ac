/*
 * Client-side proxy that marshals launchReview into a parcel and sends it to the remote binder as
 * a one-way call.
 */
package inappreview.client;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class InAppReviewServiceProxy extends ServiceProxyBase implements InAppReviewService {
  public InAppReviewServiceProxy(IBinder binder) {
    super(binder, "com.google.android.play.core.inappreview.protocol.IInAppReviewService");
  }

  @Override
  public final void launchReview(String serviceName, Bundle launchOptions, ReviewCallback callback)
      throws RemoteException {
    // Write order must match what the remote side reads: interface token, name, bundle, then
    // callback. Code 2 is the transaction this proxy uses for launchReview.
    Parcel data = newRequestParcel();
    data.writeString(serviceName);
    ParcelUtils.writeBundle(data, launchOptions);
    ParcelUtils.writeCallback(data, callback);
    transactOneway(2, data);
  }
}
