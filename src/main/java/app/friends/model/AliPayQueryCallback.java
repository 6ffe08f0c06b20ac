/*
 * Carries one long value through a safe parcel. CREATOR reads the object header and its fields
 * back, and writeToParcel writes field 1 inside a header. Equality and the hash code follow that
 * single value, so a rebuilt copy matches its source.
 */
package app.friends.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.base.ParcelableBase;

import safeparcel.ParcelReader;
import safeparcel.ParcelWriter;

/** A point of a TimeRange: the counter's value there (field 1). */
public final class AliPayQueryCallback extends ParcelableBase {
    public static final Parcelable.Creator<AliPayQueryCallback> CREATOR = new Parcelable.Creator<AliPayQueryCallback>() {
        @Override
        public AliPayQueryCallback createFromParcel(Parcel parcel) {
            // The header gives the position where this object's data ends, and fields are read
            // until the parcel reaches it.
            int end = ParcelReader.validateObjectHeader(parcel);
            long value = 0L;
            while (parcel.dataPosition() < end) {
                int header = ParcelReader.readHeader(parcel);
                // A missing field 1 leaves the value at 0, and if field 1 appears twice the later
                // one wins.
                if (ParcelReader.getFieldId(header) == 1) {
                    value = ParcelReader.readLong(parcel, header);
                } else {
                    // Other ids are skipped, so data written with extra fields still reads.
                    ParcelReader.skipUnknownField(parcel, header);
                }
            }
            // Confirms that reading stopped exactly at the end position.
            ParcelReader.ensureAtEnd(parcel, end);
            return new AliPayQueryCallback(value);
        }

        @Override
        public AliPayQueryCallback[] newArray(int size) {
            return new AliPayQueryCallback[size];
        }
    };

    public final long value;

    public AliPayQueryCallback(long value) {
        this.value = value;
    }

    @Override
    public boolean equals(Object other) {
        // Only the value counts, so an AliPayQueryCallback holding 5 equals any other holding 5;
        // hashCode uses Long.hashCode to stay consistent with this.
        return other instanceof AliPayQueryCallback && ((AliPayQueryCallback) other).value == value;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(value);
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int start = ParcelWriter.beginObjectHeader(parcel);
        // Field id 1 must match the id that CREATOR reads.
        ParcelWriter.writeLong(parcel, 1, value);
        ParcelWriter.finishObjectHeader(parcel, start);
    }
}
