/*
 * Identifies a drive item by a resource id, a file id, a volume id and a resource type. Its text
 * form is "DriveId:" followed by the Base64 of a DriveIdProto, built on first use and then cached.
 * Equality and hashing change rule when the file id is -1. DriveIdCreator reverses writeToParcel
 * through the shared field ids 2 to 5.
 */
package app.drive.model;

import app.auth.Checks;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Base64;

import app.drive.internal.DriveIdProto;
import app.parcel.ParcelWriter;
import app.parcel.ParcelableBase;

/**
 * Parcelable identifier of a drive item; its string form is a Base64-encoded proto.
 */
public class DriveId extends ParcelableBase
{
	public static final Parcelable.Creator<DriveId> CREATOR = new DriveIdCreator();
    public final long fileId;
    public final long volumeId;
    public final String resourceId;
    public final int resourceType;
    /**
     * Cache filled by encodeDriveId; volatile, so a value written by one thread is visible to
     * others.
     */
    public volatile String encodedId;
    public volatile String cachedLabel;

    public DriveId(String resourceId, long fileId, long volumeId, int resourceType)
    {
        this.encodedId = null;
        this.cachedLabel = null;
        this.resourceId = resourceId;
        // The resource id may be null but never empty, and null is accepted only with a file id
        // other than -1. Every instance with file id -1 therefore has a non-null resource id that
        // equals and hashCode can dereference.
        Checks.checkArgument(!"".equals(resourceId));
        Checks.checkArgument(resourceId != null || fileId != -1);
        this.fileId = fileId;
        this.volumeId = volumeId;
        this.resourceType = resourceType;
    }

    public final String encodeDriveId()
    {
        if (encodedId == null)
        {
            DriveIdProto.Builder builder = DriveIdProto.defaultInstance().newBuilder(1);
            String st1 = resourceId;
            if (st1 == null)
            {
                // A null resource id is put into the proto as an empty string.
                st1 = "";
            }
            DriveIdProto proto = (DriveIdProto)builder.setResourceId(st1).setFileId(fileId).setVolumeId(volumeId).setResourceType(resourceType).build();
            // flags 10 = URL_SAFE | NO_WRAP
            String str = String.valueOf(Base64.encodeToString(proto.toByteArray(), 10));
            // Even if the Base64 text were empty, the result would still be the bare "DriveId:"
            // prefix.
            encodedId = (str.length() != 0 ? "DriveId:".concat(str) : new String("DriveId:"));
        }
        return encodedId;
    }

    @Override
	public boolean equals(Object paramObject)
    {
        if ((paramObject != null) && (paramObject.getClass() == DriveId.class))
        {
            DriveId localDriveId = (DriveId)paramObject;
            if (localDriveId.volumeId != volumeId) {
                return false;
            }
            // After the volume check, two ids that both have file id -1 compare by resource id.
            // Otherwise the file ids must match, and the resource ids must also match when both
            // are present.
            if ((localDriveId.fileId == -1) && (fileId == -1)) {
                return localDriveId.resourceId.equals(resourceId);
            }
            String st = resourceId;
            if ((st != null) && (localDriveId.resourceId != null)) {
                return (localDriveId.fileId == fileId) && (localDriveId.resourceId.equals(resourceId));
            }
            return localDriveId.fileId == fileId;
        }
        return false;
    }

    @Override
	public int hashCode()
    {
        if (fileId == -1L) {
            return resourceId.hashCode();
        }
        // Joins the decimal strings of volumeId and fileId and returns the hash of the result, so
        // volumeId 3 and fileId 12 give "312". resourceId is left out, which still agrees with
        // equals because equal ids share both numbers.
        String str = String.valueOf(String.valueOf(volumeId));
        long l = fileId;
        String st = String.valueOf(String.valueOf(l));
        if (st.length() != 0) {
            str = str.concat(st);
        } else {
            str = new String(str);
        }
        return str.hashCode();
    }

    @Override
	public String toString()
    {
        return encodeDriveId();
    }

    @Override
	public void writeToParcel(Parcel paramParcel, int paramInt)
    {
        int i = ParcelWriter.beginObject(paramParcel);
        ParcelWriter.writeString(paramParcel, 2, resourceId, false);
        ParcelWriter.writeLong(paramParcel, 3, fileId);
        ParcelWriter.writeLong(paramParcel, 4, volumeId);
        ParcelWriter.writeInt(paramParcel, 5, resourceType);
        ParcelWriter.finishObject(paramParcel, i);
    }
}
