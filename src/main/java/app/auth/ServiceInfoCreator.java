/*
 * Rebuilds a ServiceInfo3 from a header-framed parcel object by reading tagged fields until the
 * object's end and dispatching on each field id. Fields that are absent keep their defaults, so a
 * partial parcel still yields an instance.
 */
package app.auth;

import android.os.Parcel;
import android.os.Parcelable;

import safeparcel.ParcelReader;

public final class ServiceInfoCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.validateObjectHeader(parcel);
        // Defaults used when a field id never appears: 0 for the ints and false for the flags.
        int version = 0;
        boolean enabled = false;
        boolean secure = false;
        int retryCount = 0;
        int limit = 0;
        // Reads until the end position taken from the object header, so field order does not
        // matter; if an id repeats, the later value wins.
        while (parcel.dataPosition() < end) {
            int header = ParcelReader.readHeader(parcel);
            switch (ParcelReader.getFieldId(header)) {
                case 1:
                    version = ParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    enabled = ParcelReader.readBoolean(parcel, header);
                    break;
                case 3:
                    secure = ParcelReader.readBoolean(parcel, header);
                    break;
                case 4:
                    retryCount = ParcelReader.readInt(parcel, header);
                    break;
                case 5:
                    limit = ParcelReader.readInt(parcel, header);
                    break;
                // Unknown ids are skipped by their header size, so a writer that adds fields
                // beyond id 5 can still be read.
                default:
                    ParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        ParcelReader.finishObjectHeader(parcel, end);
        return new ServiceInfo3(version, enabled, secure, retryCount, limit);
    }

    @Override
    public final Object[] newArray(int i) {
        return new ServiceInfo3[i];
    }
}
