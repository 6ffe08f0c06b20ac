/*
 * Rebuilds a DriveContents from a parcel by walking tagged fields up to the object's end and
 * passing the collected values to the constructor. Its field ids must match the ids that
 * DriveContents.writeToParcel writes.
 */
package app.drive.model;

import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.Parcelable;

import app.parcel.ParcelReader;

/**
 * Parcel creator for {@link DriveContents}.
 */
public final class ContentsCreator
        implements Parcelable.Creator
{
    public final Object createFromParcel(Parcel paramParcel)
    {
        // The value is the position where this object's data stops, and the loop reads fields only
        // while the parcel is before it.
        int i = ParcelReader.readObjectEnd(paramParcel);
        ParcelFileDescriptor localParcelFileDescriptor = null;
        DriveId localDriveId = null;
        String str = null;
        // Fields that are absent keep these defaults: null for the descriptor, id and name, 0 for
        // both ints and false for the flag.
        int j = 0;
        int k = 0;
        boolean bool2 = false;
        while (paramParcel.dataPosition() < i)
        {
            int m = ParcelReader.readFieldHeader(paramParcel);
            switch (ParcelReader.fieldId(m))
            {
                default:
                    // Unrecognised ids, including 6, which the writer never uses, are stepped over
                    // so the read can continue.
                    ParcelReader.skipField(paramParcel, m);
                    break;
                case 2:
                    localParcelFileDescriptor = ParcelReader.readParcelable(paramParcel, m, ParcelFileDescriptor.CREATOR);
                    break;
                case 3:
                    k = ParcelReader.readInt(paramParcel, m);
                    break;
                case 4:
                    j = ParcelReader.readInt(paramParcel, m);
                    break;
                case 5:
                    localDriveId = ParcelReader.readParcelable(paramParcel, m, DriveId.CREATOR);
                    break;
                case 7:
                    bool2 = ParcelReader.readBoolean(paramParcel, m);
                    break;
                case 8:
                    str = ParcelReader.readString(paramParcel, m);
                    break;
            }
        }
        ParcelReader.checkObjectEnd(paramParcel, i);
        // k from field 3 becomes sortOrder and j from field 4 becomes version, matching the
        // constructor's argument order.
        return new DriveContents(localParcelFileDescriptor, k, j, localDriveId, bool2, str);
    }

    public final Object[] newArray(int paramInt)
    {
        return new DriveContents[paramInt];
    }
}
