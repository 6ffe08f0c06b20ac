/*
 * Holds a Bundle and an IBinder in final fields, set directly or from a BundleBinderPairBuilder,
 * and writes them to a Parcel as fields 1 and 2 inside one object header; CREATOR supplies the
 * matching reader.
 */
package app.base;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import ipc.writer.ParcelWriter;

public final class BundleBinderPair
extends ParcelableBase {
    public static final Parcelable.Creator<BundleBinderPair> CREATOR = new BundleBinderPairCreator();
    public final Bundle extras;
    public final IBinder binder;

    public BundleBinderPair(Bundle bundle, IBinder iBinder) {
        this.extras = bundle;
        this.binder = iBinder;
    }

    public BundleBinderPair(BundleBinderPairBuilder builder) {
        this.extras = builder.getExtras();
        this.binder = builder.binder;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // The value returned here must be handed to finishObjectHeader after the last field is
        // written, so the two calls bracket every field write.
        int header = ParcelWriter.beginObjectHeader(parcel);
        ParcelWriter.writeBundle(parcel, 1, this.extras, false);
        ParcelWriter.writeIBinder(parcel, 2, this.binder, false);
        ParcelWriter.finishObjectHeader(parcel, header);
    }
}
