/*
 * Models a call's outcome and moves it across processes as a safe-parcel, with code, message and
 * resolution under field ids 1 to 3. CREATOR reads those ids in any order and builds an
 * api.Status, the subtype also used for the shared constants. The connection result lives only in
 * memory: it is not written, so a status read from a parcel has none, and equals and hashCode
 * ignore it too.
 */
package app.api;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

import parcel.AbstractSafeParcelable;
import util.misc.StatusCode;
import parcel.ParcelReader;
import parcel.ParcelWriter;

/**
 * The status of a call: a code (0 is success), a message, and the intent that resolves a failure.
 * {@link api.Status} is the same status under the name its callers import; the creator makes that.
 */
public class Status extends AbstractSafeParcelable implements Result {
    /**
     * Shared constants with codes 0 and 8 and no message; any status with the same code, a null
     * message and a null resolution equals them.
     */
    public static final Status SUCCESS = new api.Status(0);
    public static final Status INTERNAL_ERROR = new api.Status(8);

    public static final Parcelable.Creator<api.Status> CREATOR = new Parcelable.Creator<api.Status>() {
        @Override
        public api.Status createFromParcel(Parcel parcel) {
            int end = ParcelReader.validateObjectHeader(parcel);
            int code = 0;
            String message = null;
            PendingIntent resolution = null;
            while (parcel.dataPosition() < end) {
                int header = ParcelReader.readHeader(parcel);
                switch (ParcelReader.getFieldId(header)) {
                    case 1 -> code = ParcelReader.readInt(parcel, header);
                    case 2 -> message = ParcelReader.readString(parcel, header);
                    case 3 -> resolution = ParcelReader.readParcelable(parcel, header, PendingIntent.CREATOR);
                    // Unknown ids are skipped, so a parcel with extra fields still reads.
                    default -> ParcelReader.skipUnknownField(parcel, header);
                }
            }
            ParcelReader.ensureAtEnd(parcel, end);
            return new api.Status(code, message, resolution);
        }

        @Override
        public api.Status[] newArray(int size) {
            return new api.Status[size];
        }
    };

    public final int code;
    public final String message;
    public final PendingIntent resolution;
    public final StatusCode connectionResult;

    public Status(int code) {
        this(code, null, null);
    }

    public Status(int code, String message) {
        this(code, message, null);
    }

    public Status(int code, String message, PendingIntent resolution) {
        this(code, message, resolution, null);
    }

    /** The status of a failed connection, carrying its result. */
    public Status(StatusCode connectionResult, String message) {
        // Copies the code and resolution out of the connection result and keeps the result itself
        // for getConnectionResult.
        this(connectionResult.getErrorCode(), message, connectionResult.getResolution(), connectionResult);
    }

    private Status(int code, String message, PendingIntent resolution, StatusCode connectionResult) {
        this.code = code;
        this.message = message;
        this.resolution = resolution;
        this.connectionResult = connectionResult;
    }

    public StatusCode getConnectionResult() {
        return connectionResult;
    }

    public int getCode() {
        return code;
    }

    /**
     * Returns the same value as getCode, under a second name.
     */
    public int getStatusCode() {
        return code;
    }

    public String getStatusMessage() {
        return message;
    }

    public PendingIntent getResolution() {
        return resolution;
    }

    /**
     * True whenever a resolution intent is present, whatever the code.
     */
    public boolean hasResolution() {
        return resolution != null;
    }

    public boolean isSuccess() {
        // Zero and negative codes count as success, so code 8 is a failure.
        return code <= 0;
    }

    @Override
    public Status getStatus() {
        return this;
    }

    @Override
    public boolean equals(Object other) {
        // Uses a type pattern, so a subclass such as api.Status can equal a plain Status with the
        // same fields.
        return other instanceof Status that && code == that.code && Objects.equals(message, that.message)
                && Objects.equals(resolution, that.resolution);
    }

    @Override
    public int hashCode() {
        return Objects.hash(code, message, resolution);
    }

    @Override
    public String toString() {
        // For example, Status{8, timeout}, or Status{0} when there is no message.
        return "Status{" + code + (message != null ? ", " + message : "") + "}";
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int start = ParcelWriter.beginObjectHeader(parcel);
        ParcelWriter.writeInt(parcel, 1, code);
        ParcelWriter.writeString(parcel, 2, message, false);
        ParcelWriter.writeParcelable(parcel, 3, resolution, flags, false);
        ParcelWriter.finishObjectHeader(parcel, start);
    }
}
