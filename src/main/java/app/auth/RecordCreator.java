/*
 * Decodes a ServiceInfo2 from a Parcel, mirroring ServiceInfo2.writeToParcel: fields 1 to 3 are
 * ints, 4 and 5 longs, 6 and 7 strings, 8 and 9 ints. ServiceInfo2.CREATOR points here, and
 * ListResultCreator goes through it to read lists of records.
 */
package app.auth;

import android.os.Parcel;
import android.os.Parcelable;

import app.safeparcel.ParcelReader;

public final class RecordCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.validateObjectHeader(parcel);
        int major = 0;
        int minor = 0;
        int patch = 0;
        long timestamp = 0L;
        long duration = 0L;
        String name = null;
        String tag = null;
        int flags = 0;
        // Unlike the other fields, level defaults to -1 rather than 0 when field 9 is absent.
        // Example: a parcel holding only fields 1 and 6 yields major and name set, level -1, and
        // everything else 0 or null.
        int level = -1;
        while (parcel.dataPosition() < end) {
            int header = ParcelReader.readHeader(parcel);
            switch (ParcelReader.getFieldId(header)) {
                case 1:
                    major = ParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    minor = ParcelReader.readInt(parcel, header);
                    break;
                case 3:
                    patch = ParcelReader.readInt(parcel, header);
                    break;
                case 4:
                    timestamp = ParcelReader.readLong(parcel, header);
                    break;
                case 5:
                    duration = ParcelReader.readLong(parcel, header);
                    break;
                case 6:
                    name = ParcelReader.createString(parcel, header);
                    break;
                case 7:
                    tag = ParcelReader.createString(parcel, header);
                    break;
                case 8:
                    flags = ParcelReader.readInt(parcel, header);
                    break;
                case 9:
                    level = ParcelReader.readInt(parcel, header);
                    break;
                default:
                    ParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // Runs after the loop with the end offset from validateObjectHeader, before the record is
        // constructed.
        ParcelReader.ensureAtEnd(parcel, end);
        return new ServiceInfo2(major, minor, patch, timestamp, duration, name, tag, flags, level);
    }

    @Override
    public final Object[] newArray(int n) {
        return new ServiceInfo2[n];
    }
}
