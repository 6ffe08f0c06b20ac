/*
 * Rebuilds a CaptureCapabilities from a parcel holding one header-delimited object, reading tagged
 * fields until the recorded end position.
 */
package app.parcel2;

import android.os.Parcel;
import android.os.Parcelable;

import parcel.ParcelReader;

public final class CaptureCapabilitiesCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Returns the parcel position where this object's data ends, which bounds the loop below.
        int end = ParcelReader.validateObjectHeader(parcel);
        // Fields absent from the parcel keep these defaults: false for the flags, null for both
        // arrays.
        boolean cameraSupported = false;
        boolean micSupported = false;
        boolean storageWriteSupported = false;
        boolean[] supportedModes = null;
        boolean[] supportedQualities = null;
        while (parcel.dataPosition() < end) {
            int header = ParcelReader.readHeader(parcel);
            // Ids 1 to 5 match those used by CaptureCapabilities.writeToParcel, so field order
            // does not matter; an id seen twice keeps its last value.
            switch (ParcelReader.getFieldId(header)) {
                case 1:
                    cameraSupported = ParcelReader.readBoolean(parcel, header);
                    break;
                case 2:
                    micSupported = ParcelReader.readBoolean(parcel, header);
                    break;
                case 3:
                    storageWriteSupported = ParcelReader.readBoolean(parcel, header);
                    break;
                case 4:
                    supportedModes = ParcelReader.readBooleanArray(parcel, header);
                    break;
                case 5:
                    supportedQualities = ParcelReader.readBooleanArray(parcel, header);
                    break;
                default:
                    // Unknown ids are skipped rather than rejected, so a parcel carrying extra
                    // fields still reads.
                    ParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        ParcelReader.checkObjectEnd(parcel, end);
        return new CaptureCapabilities(cameraSupported, micSupported, storageWriteSupported,
                supportedModes, supportedQualities);
    }

    @Override
    public final Object[] newArray(int i) {
        return new CaptureCapabilities[i];
    }
}
