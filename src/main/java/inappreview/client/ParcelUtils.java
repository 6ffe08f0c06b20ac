package inappreview.client;

import android.os.Bundle;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;

/** The binder-transaction parcel helper under the names that the review client calls. */
public final class ParcelUtils extends ipc.task.ParcelHelper {
  public static <T> T readParcelable(Parcel parcel, Parcelable.Creator<?> creator) {
    return createParcelable(parcel, creator);
  }

  public static void writeBundle(Parcel parcel, Bundle bundle) {
    writeParcelable(parcel, bundle);
  }

  public static void writeCallback(Parcel parcel, IInterface callback) {
    parcel.writeStrongInterface(callback);
  }
}
