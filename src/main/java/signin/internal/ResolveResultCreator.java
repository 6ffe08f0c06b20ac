/*
 * Rebuilds a ResolveResult from tagged fields 1 to 3 that are read up to the header's end offset.
 * Unknown ids are skipped, and a repeated id keeps its last value.
 */
package signin.internal;

import app.auth.StatusResponse;

import android.os.Parcel;
import android.os.Parcelable;

import parcel.ParcelReader;

import util.misc.StatusCode;

public final class ResolveResultCreator
        implements Parcelable.Creator
{
    @Override
    public final Object createFromParcel(Parcel parcel)
    {
        int valid = ParcelReader.validateObjectHeader(parcel);
        int version = 0;
        // Both nested results stay null if their ids are absent, so callers of getConnectionResult
        // or getAccountInfo can receive null.
        StatusCode connectionResult = null;
        StatusResponse accountInfo = null;
        while (parcel.dataPosition() < valid)
        {
            int part = ParcelReader.readHeader(parcel);
            switch(ParcelReader.getFieldId(part))
            {
            case 1:
                version = ParcelReader.readInt(parcel, part);
                break;

            case 2:
                // Field 2 is decoded by StatusCode.CREATOR and field 3 by StatusResponse.CREATOR,
                // mirroring the order in ResolveResult.writeToParcel.
                connectionResult = ParcelReader.readParcelable(parcel, part, StatusCode.CREATOR);
                break;

            case 3:
                accountInfo = ParcelReader.readParcelable(parcel, part, StatusResponse.CREATOR);
                break;

            default:
                ParcelReader.skipUnknownField(parcel, part);
                break;
            }
        }
        // Uses the same end offset as the loop, to check where reading stopped.
        ParcelReader.ensureAtEnd(parcel, valid);
        return new ResolveResult(version, connectionResult, accountInfo);
    }


    @Override
    public final Object[] newArray(int size)
    {
        return new ResolveResult[size];
    }
}
