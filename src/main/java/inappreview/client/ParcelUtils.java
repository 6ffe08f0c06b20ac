/*
 * Two thin wrappers: writeBundle uses ParcelHelper's presence-flag format, and writeCallback
 * writes the callback's binder, or a null binder for a null callback.
 */
package inappreview.client;

import android.os.Bundle;
import android.os.IInterface;
import android.os.Parcel;

/** The binder-transaction parcel helper under the names that the review client calls. */
public final class ParcelUtils extends ipc.task.ParcelHelper {
  public static void writeBundle(Parcel parcel, Bundle bundle) {
    writeParcelable(parcel, bundle);
  }

  public static void writeCallback(Parcel parcel, IInterface callback) {
    writeStrongInterface(parcel, callback);
  }
}
