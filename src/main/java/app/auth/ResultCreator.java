/*
 * Rebuilds a ConnectionResponse from a tagged-field parcel. Field 1 is a Bundle, field 2 a Feature
 * array, field 3 an int, and field 4 a nested FetchRequest read through FetchRequest.CREATOR.
 * Unknown ids are skipped, and missing fields stay null or 0.
 */
package app.auth;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import util.misc.Feature;

import app.parcel.ParcelReader;

public final class ResultCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        Feature[] parcelableArray = null;
        int n = 0;
        Bundle bundle = null;
        FetchRequest parcelable = null;
        final int header = ParcelReader.readHeader(parcel);
        while (parcel.dataPosition() < header) {
            final int fieldHeader = ParcelReader.readFieldHeader(parcel);
            switch (ParcelReader.getFieldId(fieldHeader)) {
                default:
                    ParcelReader.skipUnknownField(parcel, fieldHeader);
                    continue;

                case 1:
                    bundle = ParcelReader.readBundle(parcel, fieldHeader);
                    continue;

                case 2:
                    parcelableArray = ParcelReader.readParcelableArray(parcel, fieldHeader, Feature.CREATOR);
                    continue;
                case 3:
                    n = ParcelReader.readInt(parcel, fieldHeader);
                    continue;
                case 4:
                    parcelable = ParcelReader.readParcelable(parcel, fieldHeader, FetchRequest.CREATOR);
                    continue;
            }
        }
        ParcelReader.finishHeader(parcel, header);
        // The constructor takes the bundle, the features, the int and the request in the order of
        // ids 1 to 4. The class built here is ConnectionResponse, even though the creator is named
        // ResultCreator.
        return new ConnectionResponse(bundle, parcelableArray, n, parcelable);
    }

    @Override
    public final Object[] newArray(final int n) {
        return new ConnectionResponse[n];
    }
}
