/*
 * Rebuilds a Feature from a parcel by reading id-tagged fields until the end that the object
 * header records. Fields may arrive in any order. Fields that are absent keep their defaults, and
 * ids other than 1 to 3 are skipped.
 */
package util.misc;

import android.os.Parcel;
import android.os.Parcelable;

import parcel.ParcelReader;

/** Reads a Feature as Feature.writeToParcel writes it: name, legacy version, version as ids 1 to 3. */
public final class FeatureCreator implements Parcelable.Creator<Feature> {
    @Override
    public Feature createFromParcel(Parcel parcel) {
        int end = ParcelReader.validateObjectHeader(parcel);
        String name = null;
        // Defaults used when a field is absent: a null name, a legacy version of 0, and a version
        // of -1.
        int legacyVersion = 0;
        long version = -1;
        while (parcel.dataPosition() < end) {
            int header = ParcelReader.readHeader(parcel);
            switch (ParcelReader.getFieldId(header)) {
                case 1 -> name = ParcelReader.readString(parcel, header);
                case 2 -> legacyVersion = ParcelReader.readInt(parcel, header);
                case 3 -> version = ParcelReader.readLong(parcel, header);
                // Unknown ids are skipped rather than rejected, so a writer that adds fields can
                // still be read here.
                default -> ParcelReader.skipUnknownField(parcel, header);
            }
        }
        // Confirms that reading stopped at the recorded end before the Feature is built.
        ParcelReader.ensureAtEnd(parcel, end);
        return new Feature(name, legacyVersion, version);
    }

    @Override
    public Feature[] newArray(int size) {
        return new Feature[size];
    }
}
