/*
 * Parcelable wrapper for a single IBinder. The binder is written and read as a strong binder, so
 * the same binder object can be handed across processes.
 */
package app.auth;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

public final class BinderHolder implements Parcelable {
    public final IBinder binder;

    public static final Parcelable.Creator<BinderHolder> CREATOR = new BinderHolderCreator();

    public BinderHolder(IBinder binder) {
        this.binder = binder;
    }

    /**
     * Reads the binder back from the same single-field layout that writeToParcel produces.
     */
    public BinderHolder(Parcel in, BinderHolderAccess access) {
        this.binder = in.readStrongBinder();
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        out.writeStrongBinder(this.binder);
    }

}
