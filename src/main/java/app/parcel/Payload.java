/*
 * Reads and writes a safe parcel that carries one bundle as field 1, so whatever the sender put
 * there passes through without the client decoding it.
 */
package app.parcel;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import parcel.AbstractSafeParcelable;
import parcel.ParcelReader;
import parcel.ParcelWriter;

/**
 * The payload (or snapshot) a games callback receives: a safe parcel whose fields the client
 * doesn't read, kept whole as field 1's bundle.
 */
public final class Payload extends AbstractSafeParcelable {
    public static final Parcelable.Creator<Payload> CREATOR = new Parcelable.Creator<Payload>() {
        @Override
        public Payload createFromParcel(Parcel parcel) {
            // The header gives this object's end position, so the loop reads only this object's
            // fields even when more data follows in the parcel.
            int end = ParcelReader.validateObjectHeader(parcel);
            Bundle data = null;
            while (parcel.dataPosition() < end) {
                int header = ParcelReader.readHeader(parcel);
                // Other field ids are skipped, so extra fields from a sender do not break reading.
                // If field 1 is absent the data stays null; if it repeats, the last one wins.
                if (ParcelReader.getFieldId(header) == 1) {
                    data = ParcelReader.readBundle(parcel, header);
                } else {
                    ParcelReader.skipUnknownField(parcel, header);
                }
            }
            ParcelReader.ensureAtEnd(parcel, end);
            return new Payload(data);
        }

        @Override
        public Payload[] newArray(int size) {
            return new Payload[size];
        }
    };

    public final Bundle data;

    public Payload(Bundle data) {
        this.data = data;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int start = ParcelWriter.beginObjectHeader(parcel);
        // Only field 1 is written, and flags is not used.
        ParcelWriter.writeBundle(parcel, 1, data, false);
        ParcelWriter.finishObjectHeader(parcel, start);
    }
}
