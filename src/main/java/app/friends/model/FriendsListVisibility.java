/*
 * Wraps a single int visibility status as a parcelable value object. The static helpers accept any
 * VisibilityStatus, so equality, hashing and text depend only on getVisibilityStatus. The instance
 * overrides delegate to those helpers. writeToParcel stores the status as field 1 inside an object
 * header.
 */
package app.friends.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.auth.ObjectHelper;
import app.base.ParcelableBase;
import safeparcel.ParcelWriter;

/**
 * Parcelable holder of a friends list visibility status.
 */
public final class FriendsListVisibility
        extends ParcelableBase implements VisibilityStatus {

    /**
     * Reads instances back through VisibilityCreator.
     */
    public static final Parcelable.Creator<FriendsListVisibility> CREATOR = new VisibilityCreator();
    public final int visibilityStatus;

    public FriendsListVisibility(int visibilityStatus) {
        this.visibilityStatus = visibilityStatus;
    }

    /**
     * Hashes only the status int, which keeps it consistent with equalsVisibility.
     */
    public static int hashVisibility(VisibilityStatus instance) {
        return ObjectHelper.hashCode(instance.getVisibilityStatus());
    }

    /**
     * The type check runs first, so a null or non-VisibilityStatus argument gives false. Two
     * different implementations with equal status ints compare equal.
     */
    public static boolean equalsVisibility(VisibilityStatus e1, Object e2) {
        if (!(e2 instanceof VisibilityStatus))
            return false;
        if (e2 == e1)
            return true;
        VisibilityStatus visibilityStatus = (VisibilityStatus) e2;
        return visibilityStatus.getVisibilityStatus() == e1.getVisibilityStatus();
    }

    public static String describeVisibility(VisibilityStatus instance) {
        ObjectHelper.ToStringHelper helper = ObjectHelper.toStringHelper(instance);
        helper.addField("FriendsListVisibilityStatus", instance.getVisibilityStatus());
        return helper.toString();
    }

    @Override
    public final boolean equals(Object obj) {
        return equalsVisibility(this, obj);
    }

    @Override
    public final int hashCode() {
        return hashVisibility(this);
    }

    @Override
    public final int getVisibilityStatus() {
        return visibilityStatus;
    }

    @Override
    public final String toString() {
        return describeVisibility(this);
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // The position returned here is what finishObjectHeader needs to close the header. Field 1
        // has to be written between those two calls.
        int startPos = ParcelWriter.startObjectHeader(parcel);
        ParcelWriter.writeInt(parcel, 1, getVisibilityStatus());
        ParcelWriter.finishObjectHeader(parcel, startPos);
    }
}
