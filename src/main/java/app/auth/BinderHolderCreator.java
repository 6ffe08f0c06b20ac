/*
 * Parcelable creator that builds each BinderHolder directly from the parcel with a null access
 * marker, and sizes arrays for Parcel's array reads.
 */
package app.auth;

import android.os.Parcel;
import android.os.Parcelable;

/** Reads a BinderHolder: one strong binder. */
public final class BinderHolderCreator implements Parcelable.Creator<BinderHolder> {
    @Override
    public BinderHolder createFromParcel(Parcel parcel) {
        return new BinderHolder(parcel, null);
    }

    @Override
    public BinderHolder[] newArray(int size) {
        return new BinderHolder[size];
    }
}
