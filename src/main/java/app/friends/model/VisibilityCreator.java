/*
 * Reads the safe-parcel form of a FriendsListVisibility by walking the fields between the object
 * header and its end position.
 */
package app.friends.model;

import android.os.Parcel;
import android.os.Parcelable;

import safeparcel.ParcelReader;

/** Rebuilds a FriendsListVisibility from field 1, its status. */
public final class VisibilityCreator implements Parcelable.Creator<FriendsListVisibility> {
    @Override
    public FriendsListVisibility createFromParcel(Parcel parcel) {
        // end marks where this object's fields stop, and the loop must not read past it.
        int end = ParcelReader.validateObjectHeader(parcel);
        int status = 0;
        while (parcel.dataPosition() < end) {
            int header = ParcelReader.readHeader(parcel);
            // An absent field 1 gives status 0, and a repeated field 1 keeps the last value read.
            if (ParcelReader.getFieldId(header) == 1) {
                status = ParcelReader.readInt(parcel, header);
            } else {
                // Other ids are skipped, so extra fields do not stop reading.
                ParcelReader.skipUnknownField(parcel, header);
            }
        }
        // Checks that the position landed exactly on end.
        ParcelReader.ensureAtEnd(parcel, end);
        return new FriendsListVisibility(status);
    }

    @Override
    public FriendsListVisibility[] newArray(int size) {
        // Returns an array of nulls of the requested size.
        return new FriendsListVisibility[size];
    }
}
