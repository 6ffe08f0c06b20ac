/*
 * Rebuilds an IntentStatusResult from tagged fields 1 to 3, reading until the end offset given by
 * the object header.
 */
package signin.internal;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import parcel.ParcelReader;

public final class IntentStatusResultCreator
        implements Parcelable.Creator
{
    @Override
    public final Object createFromParcel(Parcel parcel)
    {
        int valid = ParcelReader.validateObjectHeader(parcel);
        // Missing fields default to version 0, code 0 and a null intent, so a parcel without field
        // 2 decodes to a result whose getStatus is SUCCESS.
        int version = 0;
        int statusCode = 0;
        Intent resolution = null;
        while (parcel.dataPosition() < valid)
        {
            int part = ParcelReader.readHeader(parcel);
            switch (ParcelReader.getFieldId(part))
            {
            case 1:
                version = ParcelReader.readInt(parcel, part);
                break;

            case 2:
                statusCode = ParcelReader.readInt(parcel, part);
                break;

            case 3:
                // The intent is decoded by the platform's Intent.CREATOR, which is nested inside
                // this object's data.
                resolution = ParcelReader.readParcelable(parcel, part, Intent.CREATOR);
                break;

            // Unknown ids are skipped instead of failing, and the loop goes on to the next header.
            default:
                ParcelReader.skipUnknownField(parcel, part);
                break;
            }
        }
        ParcelReader.ensureAtEnd(parcel, valid);
        return new IntentStatusResult(version, statusCode, resolution);
    }


    @Override
    public final Object[] newArray(int size)
    {
        return new IntentStatusResult[size];
    }
}
