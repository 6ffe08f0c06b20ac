/*
 * Rebuilds a ReviewInfoImpl from a parcel, reading the pending intent first and then an int where
 * any nonzero value means no-op.
 */
package review;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

public final class ReviewInfoCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new ReviewInfoImpl((PendingIntent) parcel.readParcelable(ReviewInfo.class.getClassLoader()), parcel.readInt() != 0);
    }

    @Override
    public final Object[] newArray(int i) {
        return new ReviewInfo[i];
    }
}
