/*
 * Wraps a Bundle and reads and writes it only through Payload, so its parcel form is exactly a
 * Payload's.
 */
package app.friends.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import app.base.ParcelableBase;
import app.parcel.Payload;

/** The friends data of a list entry: a safe parcel kept whole, like a Payload. */
public final class ResponseTables extends ParcelableBase {
    public static final Parcelable.Creator<ResponseTables> CREATOR = new Parcelable.Creator<ResponseTables>() {
        @Override
        public ResponseTables createFromParcel(Parcel parcel) {
            // Reads a whole Payload and keeps only its data bundle; the Payload object itself is
            // dropped.
            return new ResponseTables(Payload.CREATOR.createFromParcel(parcel).data);
        }

        @Override
        public ResponseTables[] newArray(int size) {
            return new ResponseTables[size];
        }
    };

    public final Bundle data;

    public ResponseTables(Bundle data) {
        this.data = data;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Writes by building a fresh Payload around the same bundle, which matches what the
        // creator reads. Changing only one side would break the round trip.
        new Payload(data).writeToParcel(parcel, flags);
    }
}
