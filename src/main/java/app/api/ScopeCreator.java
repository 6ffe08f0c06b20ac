/*
 * Rebuilds a Scope from a safe-parcel by reading fields by id until the object's end, so field
 * order doesn't matter.
 */
package app.api;

import android.os.Parcel;
import android.os.Parcelable;

import safeparcel.ParcelReader;

/** Reads a Scope as Scope.writeToParcel writes it: version as id 1, URI as id 2. */
public final class ScopeCreator implements Parcelable.Creator<Scope> {
    @Override
    public Scope createFromParcel(Parcel parcel) {
        int end = ParcelReader.validateObjectHeader(parcel);
        // Missing fields keep these defaults: version 0 and a null URI.
        int version = 0;
        String uri = null;
        while (parcel.dataPosition() < end) {
            int header = ParcelReader.readHeader(parcel);
            switch (ParcelReader.getFieldId(header)) {
                case 1 -> version = ParcelReader.readInt(parcel, header);
                case 2 -> uri = ParcelReader.readString(parcel, header);
                // Unknown ids are skipped, so a parcel with extra fields still reads.
                default -> ParcelReader.skipUnknownField(parcel, header);
            }
        }
        ParcelReader.ensureAtEnd(parcel, end);
        return new Scope(version, uri);
    }

    @Override
    public Scope[] newArray(int size) {
        return new Scope[size];
    }
}
