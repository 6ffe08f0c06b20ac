/*
 * Reads a BundleBinderPair field by field up to the end offset that the object header gives, then
 * builds the pair from whatever it found.
 */
package app.base;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import parcel.ParcelReader;

/** Rebuilds a BundleBinderPair from fields 1 (extras) and 2 (binder). */
public final class BundleBinderPairCreator implements Parcelable.Creator<BundleBinderPair> {
    @Override
    public final BundleBinderPair createFromParcel(Parcel parcel) {
        int end = ParcelReader.validateObjectHeader(parcel);
        Bundle extras = null;
        IBinder binder = null;
        // The loop stops at the end offset, so fields that belong to the enclosing parcel are
        // never consumed.
        while (parcel.dataPosition() < end) {
            int header = ParcelReader.readHeader(parcel);
            switch (ParcelReader.getFieldId(header)) {
                case 1:
                    extras = ParcelReader.readBundle(parcel, header);
                    break;
                case 2:
                    binder = ParcelReader.readBinder(parcel, header);
                    break;
                default:
                    // Ids other than 1 and 2 are skipped rather than rejected, so a parcel with
                    // extra fields still decodes.
                    ParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        ParcelReader.ensureAtEnd(parcel, end);
        // A missing field leaves its value null, so the pair may hold a null extras, a null
        // binder, or both.
        return new BundleBinderPair(extras, binder);
    }

    @Override
    public final BundleBinderPair[] newArray(int size) {
        return new BundleBinderPair[size];
    }
}
