/*
 * Rebuilds a ResultList from a Parcel by walking tagged fields until the object's end offset:
 * field 1 is an int and field 2 a typed list of ServiceInfo2 records read through
 * ServiceInfo2.CREATOR.
 */
package app.auth;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import app.safeparcel.ParcelReader;

public final class ListResultCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.validateObjectHeader(parcel);
        int i = 0;
        ArrayList records = null;
        // Unknown field ids are skipped, and a missing field keeps its default, so a parcel
        // without field 2 yields a ResultList holding a null list.
        while (parcel.dataPosition() < end) {
            int header = ParcelReader.readHeader(parcel);
            switch (ParcelReader.getFieldId(header)) {
                case 1:
                    i = ParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    records = ParcelReader.createTypedList(parcel, header, ServiceInfo2.CREATOR);
                    break;
                default:
                    ParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        ParcelReader.ensureAtEnd(parcel, end);
        return new ResultList(i, records);
    }

    @Override
    public final Object[] newArray(int n) {
        return new ResultList[n];
    }
}
