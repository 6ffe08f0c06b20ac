/*
 * Record of final fields that holds a file descriptor, a DriveId, two ints, a flag and a name.
 * ContentsCreator reads back exactly what writeToParcel writes, so both sides share the tagged
 * field ids 2 to 8, with 6 unused.
 */
package app.drive.model;

import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.Parcelable;

import app.parcel.ParcelWriter;
import app.parcel.ParcelableBase;

/**
 * Parcelable holding an open file descriptor together with its {@link DriveId}.
 */
public class DriveContents extends ParcelableBase
{
	/**
	 * Used when Android unparcels this type, so its field-id switch must stay in step with
	 * writeToParcel below.
	 */
	public static final Parcelable.Creator<DriveContents> CREATOR = new ContentsCreator();
    public final ParcelFileDescriptor parcelFileDescriptor;
    public final int sortOrder;
    public final int version;
    public final DriveId driveId;
    public final boolean pinned;
    public final String name;

    public DriveContents(ParcelFileDescriptor paramParcelFileDescriptor, int paramInt1, int paramInt2, DriveId paramDriveId, boolean paramBoolean, String paramString)
    {
        parcelFileDescriptor = paramParcelFileDescriptor;
        this.sortOrder = paramInt1;
        this.version = paramInt2;
        this.driveId = paramDriveId;
        this.pinned = paramBoolean;
        this.name = paramString;
    }

    @Override
	public void writeToParcel(Parcel paramParcel, int paramInt)
    {
        // The value returned here is passed to finishObject to close this object, so every field
        // write must come between those two calls.
        int i = ParcelWriter.beginObject(paramParcel);
        ParcelWriter.writeParcelable(paramParcel, 2, parcelFileDescriptor, paramInt, false);
        ParcelWriter.writeInt(paramParcel, 3, sortOrder);
        ParcelWriter.writeInt(paramParcel, 4, version);
        ParcelWriter.writeParcelable(paramParcel, 5, driveId, paramInt, false);
        ParcelWriter.writeBoolean(paramParcel, 7, pinned);
        ParcelWriter.writeString(paramParcel, 8, name, false);
        ParcelWriter.finishObject(paramParcel, i);
    }
}
