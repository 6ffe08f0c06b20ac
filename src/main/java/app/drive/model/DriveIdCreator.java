/*
 * Rebuilds a DriveId from its parcel form by reading tagged fields 2 to 5 in any order until the
 * object's end, skipping ids it does not know.
 */
package app.drive.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.ParcelReader;

/**
 * Parcel creator for {@link DriveId}.
 */
public final class DriveIdCreator
        implements Parcelable.Creator
{
    public final Object createFromParcel(Parcel paramParcel)
    {
        int i = ParcelReader.readObjectEnd(paramParcel);
        String str = null;
        long l1 = 0L;
        long l2 = 0L;
        // resourceType defaults to -1 when field 5 is absent, while both longs default to 0.
        int k = -1;
        while (paramParcel.dataPosition() < i)
        {
            int j = ParcelReader.readFieldHeader(paramParcel);
            switch (ParcelReader.fieldId(j))
            {
                default:
                    ParcelReader.skipField(paramParcel, j);
                    break;
                case 2:
                    str = ParcelReader.readString(paramParcel, j);
                    break;
                case 3:
                    l1 = ParcelReader.readLong(paramParcel, j);
                    break;
                case 4:
                    l2 = ParcelReader.readLong(paramParcel, j);
                    break;
                case 5:
                    k = ParcelReader.readInt(paramParcel, j);
                    break;
            }
        }
        ParcelReader.checkObjectEnd(paramParcel, i);
        // A parcel without field 2 gives a null resource id. The constructor accepts that only
        // because fileId then defaults to 0; a parcel with file id -1 and no resource id fails the
        // constructor's check.
        return new DriveId(str, l1, l2, k);
    }

    public final Object[] newArray(int paramInt)
    {
        return new DriveId[paramInt];
    }
}
