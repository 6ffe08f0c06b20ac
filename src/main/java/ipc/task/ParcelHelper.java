/*
 * Static helpers only; the protected constructor lets subclasses exist while nothing else creates
 * one. Reads and writes must mirror each other: writeParcelable puts a 0 or 1 flag before the
 * value, and createParcelable and its two aliases read that flag first. enforceNoDataAvail checks
 * afterwards that the reader took everything.
 */
package ipc.task;

import android.os.BadParcelableException;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reads and writes the values of binder transactions: a parcelable goes behind an int that says
 * whether it is there. app.ipc.ParcelUtil, compat.ServiceClient and credentials.client.ExceptionFactory
 * extend this class under the names their callers import.
 */
public class ParcelHelper {
    protected ParcelHelper() {
    }

    @SuppressWarnings("unchecked")
    public static <T> T createParcelable(Parcel parcel, Parcelable.Creator<?> creator) {
        // Flag 0 gives null, and any other value hands the rest of the parcel to creator; the
        // unchecked cast only fails where the result is assigned to another type.
        return parcel.readInt() == 0 ? null : (T) creator.createFromParcel(parcel);
    }

    public static <T> T readTypedObject(Parcel parcel, Parcelable.Creator<?> creator) {
        return createParcelable(parcel, creator);
    }

    public static <T> T readParcelable(Parcel parcel, Parcelable.Creator<?> creator) {
        return createParcelable(parcel, creator);
    }

    public static boolean readBoolean(Parcel parcel) {
        // Any non-zero int reads as true.
        return parcel.readInt() != 0;
    }

    public static void writeParcelable(Parcel parcel, Parcelable value) {
        if (value == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            // Flags 0 write the value as ordinary data, not as a return value.
            value.writeToParcel(parcel, 0);
        }
    }

    public static void writeStrongInterface(Parcel parcel, IInterface value) {
        // A null interface writes a null binder, which the reading side sees as null.
        parcel.writeStrongBinder(value == null ? null : value.asBinder());
    }

    /** Refuses a transaction that carries more data than its reader took. */
    public static void enforceNoDataAvail(Parcel parcel) {
        int left = parcel.dataAvail();
        // Only a positive remainder fails: a reader that consumed 8 of 12 bytes leaves 4 and
        // throws with that count.
        if (left > 0) {
            throw new BadParcelableException("Parcel data not fully consumed, unread size: " + left);
        }
    }

    public static void enforceNoData(Parcel parcel) {
        // The same check under a second name.
        enforceNoDataAvail(parcel);
    }
}
