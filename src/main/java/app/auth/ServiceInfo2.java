/*
 * Immutable record of nine values (five ints, two longs, two strings) that travels through a
 * Parcel. writeToParcel stores each under fixed ids 1 to 9 and RecordCreator reads those same ids
 * back, so an id change on one side must be matched on the other.
 */
package app.auth;

import android.os.Parcel;
import android.os.Parcelable;

import app.safeparcel.AbstractSafeParcelable;
import app.safeparcel.ParcelWriter;

public class ServiceInfo2 extends AbstractSafeParcelable {

    public static final Parcelable.Creator<ServiceInfo2> CREATOR = new RecordCreator();
    public final String name;
    public final String tag;
    public final int major;
    public final int minor;
    public final int patch;
    public final int flags;
    public final int level;
    public final long timestamp;
    public final long duration;

    /**
     * Arguments are assigned purely by position: the first three go to major, minor and patch, the
     * two longs to timestamp and duration, the strings to name and tag, and the last two ints to
     * flags and level.
     */
    public ServiceInfo2(int versionCode, int status, int position, long negotiateTime, long expireTime, String databasePath, String name, int uid, int eventCode) {
        this.major = versionCode;
        this.minor = status;
        this.patch = position;
        this.timestamp = negotiateTime;
        this.duration = expireTime;
        this.name = databasePath;
        this.tag = name;
        this.flags = uid;
        this.level = eventCode;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int n) {
        final int start = ParcelWriter.beginObjectHeader(parcel);
        ParcelWriter.writeInt(parcel, 1, this.major);
        ParcelWriter.writeInt(parcel, 2, this.minor);
        ParcelWriter.writeInt(parcel, 3, this.patch);
        ParcelWriter.writeLong(parcel, 4, this.timestamp);
        ParcelWriter.writeLong(parcel, 5, this.duration);
        ParcelWriter.writeString(parcel, 6, this.name, false);
        ParcelWriter.writeString(parcel, 7, this.tag, false);
        ParcelWriter.writeInt(parcel, 8, this.flags);
        ParcelWriter.writeInt(parcel, 9, this.level);
        ParcelWriter.finishObjectHeader(parcel, start);
    }
}
