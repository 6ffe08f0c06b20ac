/*
 * Rebuilds a ScopeResponse from tagged fields 1 and 2, reading until the end offset given by the
 * object header.
 */
package signin.internal;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import parcel.ParcelReader;

public final class ScopeResponseCreator
        implements Parcelable.Creator
{
    @Override
    public final Object createFromParcel(Parcel parcel)
    {
        int valid = ParcelReader.validateObjectHeader(parcel);
        // Both fields stay null if absent, and a null message makes the resulting getStatus report
        // FAILURE.
        ArrayList<String> scopes = null;
        String message = null;
        while (parcel.dataPosition() < valid)
        {
            int part = ParcelReader.readHeader(parcel);
            switch (ParcelReader.getFieldId(part))
            {
            case 1:
                // The string list is read back as an ArrayList of String, matching writeStringList
                // in ScopeResponse.
                scopes = ParcelReader.readStringList(parcel, part);
                break;

            case 2:
                message = ParcelReader.readString(parcel, part);
                break;

            // Unknown ids are skipped, so extra fields do not stop decoding.
            default:
                ParcelReader.skipUnknownField(parcel, part);
                break;
            }
        }
        ParcelReader.ensureAtEnd(parcel, valid);
        return new ScopeResponse(scopes, message);
    }

    @Override
    public final Object[] newArray(int size)
    {
        return new ScopeResponse[size];
    }
}
