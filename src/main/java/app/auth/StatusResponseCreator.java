/*
 * Rebuilds a StatusResponse from a tagged-field parcel holding a version, a binder, a nested
 * StatusCode and two booleans at ids 1 to 5.
 */
package app.auth;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import util.misc.StatusCode;

import app.parcel.ParcelReader;

public final class StatusResponseCreator implements Parcelable.Creator{
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int header = ParcelReader.readHeader(parcel);
        boolean data2 = false;
        boolean data1 = false;
        StatusCode parcelable = null;
        IBinder binder = null;
        int version = 0;

        // Each case ends with break rather than continue, which has the same effect because the
        // switch is the last statement in the loop. Unknown ids are skipped.
        while (parcel.dataPosition() < header){
            int fieldHeader = ParcelReader.readFieldHeader(parcel);
            int fieldId = ParcelReader.getFieldId(fieldHeader);
            switch (fieldId){
                case 1:
                    version = ParcelReader.readInt(parcel, fieldHeader);
                    break;
                case 2:
                    binder = ParcelReader.readBinder(parcel, fieldHeader);
                    break;
                case 3:
                    parcelable = ParcelReader.readParcelable(parcel, fieldHeader, StatusCode.CREATOR);
                    break;
                case 4:
                    data1 = ParcelReader.readBoolean(parcel, fieldHeader);
                    break;
                case 5:
                    data2 = ParcelReader.readBoolean(parcel, fieldHeader);
                    break;
                default:
                    ParcelReader.skipUnknownField(parcel, fieldHeader);
                    break;
            }}

        ParcelReader.finishHeader(parcel, header);
        // data1 (field 4) is passed before data2 (field 5), even though the locals are declared in
        // the reverse order. Absent fields stay false, null or 0.
        return new StatusResponse(version, binder, parcelable, data1, data2);
    }

    @Override
    public final Object[] newArray(int n) {
        return new StatusResponse[n];
    }

}
