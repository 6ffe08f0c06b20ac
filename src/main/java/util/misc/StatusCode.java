/*
 * Carries the outcome of a service call as a code, an optional PendingIntent that resolves it, and
 * an optional message, and moves it across a parcel. writeToParcel puts the three values under ids
 * 1 to 3 inside an object header, and CREATOR reads them back by id in any order. Code 0 means
 * success throughout: isSuccess, SUCCESS and hasResolution all test against it. Instances are
 * immutable, and equality covers all three fields.
 */
package util.misc;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

import parcel.AbstractSafeParcelable;
import parcel.ParcelReader;
import parcel.ParcelWriter;

/** The result of connecting to a service: an error code, the intent that resolves it, a message. */
public final class StatusCode extends AbstractSafeParcelable {
    /**
     * A shared success value with no resolution and no message.
     */
    public static final StatusCode SUCCESS = new StatusCode(0);

    public static final Parcelable.Creator<StatusCode> CREATOR = new Parcelable.Creator<StatusCode>() {
        @Override
        public StatusCode createFromParcel(Parcel parcel) {
            int end = ParcelReader.validateObjectHeader(parcel);
            // Defaults for absent fields. A parcel that lacks field 1 reads back as code 0, which
            // counts as success.
            int code = 0;
            PendingIntent resolution = null;
            String message = null;
            while (parcel.dataPosition() < end) {
                int header = ParcelReader.readHeader(parcel);
                switch (ParcelReader.getFieldId(header)) {
                    case 1 -> code = ParcelReader.readInt(parcel, header);
                    case 2 -> resolution = ParcelReader.readParcelable(parcel, header, PendingIntent.CREATOR);
                    case 3 -> message = ParcelReader.readString(parcel, header);
                    // Unknown ids are skipped so that a parcel carrying extra fields still reads.
                    default -> ParcelReader.skipUnknownField(parcel, header);
                }
            }
            // Confirms that the reader ended at the header's recorded end before the status is
            // built.
            ParcelReader.ensureAtEnd(parcel, end);
            return new StatusCode(code, resolution, message);
        }

        @Override
        public StatusCode[] newArray(int size) {
            return new StatusCode[size];
        }
    };

    public final int errorCode;
    public final PendingIntent resolution;
    public final String errorMessage;

    public StatusCode(int errorCode) {
        this(errorCode, null, null);
    }

    public StatusCode(int errorCode, PendingIntent resolution) {
        this(errorCode, resolution, null);
    }

    public StatusCode(int errorCode, PendingIntent resolution, String errorMessage) {
        this.errorCode = errorCode;
        this.resolution = resolution;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public int getStatusCode() {
        // Returns the same value as getErrorCode; the two getters are interchangeable.
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public PendingIntent getResolution() {
        return resolution;
    }

    public boolean hasResolution() {
        // A resolution attached to code 0 is ignored. For example, new StatusCode(0, intent)
        // reports false here.
        return errorCode != 0 && resolution != null;
    }

    public boolean isSuccess() {
        return errorCode == 0;
    }

    @Override
    public boolean equals(Object other) {
        // The resolution is compared with PendingIntent's own equals, so two statuses match only
        // when their intents are equal by that test as well.
        return other instanceof StatusCode that && errorCode == that.errorCode
                && Objects.equals(resolution, that.resolution) && Objects.equals(errorMessage, that.errorMessage);
    }

    @Override
    public int hashCode() {
        return Objects.hash(errorCode, resolution, errorMessage);
    }

    @Override
    public String toString() {
        // The message is shown only when it is present. For example, new StatusCode(17, null, "x")
        // prints StatusCode{17, x}, and new StatusCode(17) prints StatusCode{17}.
        return "StatusCode{" + errorCode + (errorMessage != null ? ", " + errorMessage : "") + "}";
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Field ids must match the ones CREATOR reads: 1 for the code, 2 for the resolution, 3 for
        // the message.
        int start = ParcelWriter.beginObjectHeader(parcel);
        ParcelWriter.writeInt(parcel, 1, errorCode);
        ParcelWriter.writeParcelable(parcel, 2, resolution, flags, false);
        ParcelWriter.writeString(parcel, 3, errorMessage, false);
        // Closes the header opened above so that a reader can tell where this object ends.
        ParcelWriter.finishObjectHeader(parcel, start);
    }
}
