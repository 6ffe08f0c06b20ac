/*
 * Base for review service proxies. It keeps the remote binder, builds request parcels headed by
 * the review interface token, and sends them without waiting for a reply.
 */
package inappreview.client;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class ServiceProxyBase implements IInterface {
  public final IBinder remote;
  public final String descriptor;

  public ServiceProxyBase(IBinder remote, String descriptor) {
    this.remote = remote;
    // The descriptor argument is ignored.
    this.descriptor = "com.google.android.play.core.inappreview.protocol.IInAppReviewService";
  }

  @Override
  public final IBinder asBinder() {
    return this.remote;
  }

  public final Parcel newRequestParcel() {
    Parcel data = Parcel.obtain();
    data.writeInterfaceToken(this.descriptor);
    return data;
  }

  public final void transactOneway(int code, Parcel data) throws RemoteException {
    try {
      // Flag 1 is IBinder.FLAG_ONEWAY, so no reply parcel is passed. The data is recycled even
      // when transact throws, so callers must not reuse it.
      this.remote.transact(code, data, null, 1);
    } finally {
      data.recycle();
    }
  }
}
