/*
 * Holds a span given as start and end milliseconds plus two AliPayQueryCallback points, all in
 * final fields. The constructor validates the start and both points before assigning anything.
 * equals and hashCode both use all four fields, and writeToParcel emits them as numbered fields 1
 * to 4.
 */
package app.friends.model;

import android.os.Parcel;
import android.os.Parcelable;

import serialization.ParcelWriter;

import app.auth.ObjectHelper;
import app.auth.Preconditions;
import app.base.ParcelableBase;

/**
 * A time range bounded by a start and an end point.
 */
public final class TimeRange extends ParcelableBase {

    /** Creator required for class implementing Parcelable interface. */
    public static final Parcelable.Creator<TimeRange> CREATOR = new CountersCreator();

    /**
     * Written as field 1 of the parcel; the constructor rejects -1 here.
     */
    public final long startMillis;

    /**
     * Written as field 2; the constructor does not check this value.
     */
    public final long endMillis;

    public final AliPayQueryCallback startPoint;

    public final AliPayQueryCallback endPoint;

    public TimeRange(long startMillis, long endMillis, AliPayQueryCallback startPoint, AliPayQueryCallback endPoint) {
        // These checks run before any assignment, so a failing check leaves no field set.
        Preconditions.checkState(startMillis != -1);
        Preconditions.checkNotNull(startPoint);
        Preconditions.checkNotNull(endPoint);

        this.startMillis = startMillis;
        this.endMillis = endMillis;
        this.startPoint = startPoint;
        this.endPoint = endPoint;
    }

    /**
     * Returns the end point of this range.
     */
    public AliPayQueryCallback getEndPoint() {
        return endPoint;
    }

    /**
     * Returns the start point of this range.
     */
    public AliPayQueryCallback getStartPoint() {
        return startPoint;
    }

    @Override
    public boolean equals(Object o) {
        // instanceof also makes a null argument return false; identity is tested only after the
        // type test.
        if (!(o instanceof TimeRange)) {
            return false;
        }
        if (o == this) {
            return true;
        }
        TimeRange other = (TimeRange) o;
        // Two ranges with equal start and end numbers and equal points compare equal, even if they
        // are distinct objects.
        return ObjectHelper.equal(startMillis, other.startMillis)
                && ObjectHelper.equal(endMillis, other.endMillis)
                && ObjectHelper.equal(startPoint, other.startPoint)
                && ObjectHelper.equal(endPoint, other.endPoint);
    }

    @Override
    public int hashCode() {
        // Hashes the same four fields that equals compares; changing the field set in one method
        // means changing it in the other.
        return ObjectHelper.hashCode(startMillis, endMillis, startPoint, endPoint);
    }

    /**
     * Returns the start time in milliseconds.
     */
    public long getStartMillis() {
        return startMillis;
    }

    /**
     * Returns the end time in milliseconds.
     */
    public long getEndMillis() {
        return endMillis;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields go out as ids 1 to 4 in this order, with the two points written through
        // writeParcelable with the caller's flags.
        int header = ParcelWriter.beginHeader(dest);
        ParcelWriter.writeLong(dest, 1, getStartMillis());
        ParcelWriter.writeLong(dest, 2, getEndMillis());
        ParcelWriter.writeParcelable(dest, 3, getStartPoint(), flags, false);
        ParcelWriter.writeParcelable(dest, 4, getEndPoint(), flags, false);
        ParcelWriter.finishHeader(dest, header);
    }
}
