/*
 * Abstract parcelable review result made of a pending intent and a no-op flag.
 */
package review;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

public abstract class ReviewInfo implements Parcelable {
    public static final Parcelable.Creator<ReviewInfo> CREATOR = new ReviewInfoCreator();
    public abstract PendingIntent getPendingIntent();
    @Override
    public final int describeContents() {
        return 0;
    }

    public abstract boolean isNoOp();

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // Write order is the intent, then the flag as 1 or 0; ReviewInfoCreator reads back in this
        // same order.
        parcel.writeParcelable(getPendingIntent(), 0);
        parcel.writeInt(isNoOp() ? 1 : 0);
    }
}
