/*
 * Supplies describeContents so that subclasses only need writeToParcel and their creators.
 */
package parcel;

import android.os.Parcelable;

/**
 * Base of the parcelables written with {@link ParcelWriter}; they hold no file descriptors. The
 * other packages' AbstractSafeParcelable and ParcelableBase classes extend this one.
 */
public abstract class AbstractSafeParcelable implements Parcelable {
    @Override
    public int describeContents() {
        // Returning 0 leaves the file-descriptor bit unset, as Parcelable expects when no
        // descriptor is written.
        return 0;
    }
}
