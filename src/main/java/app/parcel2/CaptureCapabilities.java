package app.parcel2;

import app.auth.ObjectHelper;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

import parcel.ParcelWriter;

import app.base.ParcelableBase;

/**
 * Class for representing capture capabilities.
 */
public final class CaptureCapabilities extends ParcelableBase {
    public final boolean cameraSupported;
    public final boolean micSupported;
    public final boolean storageWriteSupported;
    /**
     * Both arrays are kept as passed, not copied, and the getters hand out the same arrays.
     * Changing one afterwards changes equals and hashCode results. Either can be null when read
     * from a parcel lacking field 4 or 5.
     */
    public final boolean[] supportedCaptureModes;
    public final boolean[] supportedQualityLevels;

    /**
     * Constructs the current capabilities with the provided settings.
     *
     * @param cameraSupported whether camera capture is supported.
     * @param micSupported whether microphone capture is supported.
     * @param storageWriteSupported whether writing to storage is supported.
     * @param supportedCaptureModes flags for the supported capture modes.
     * @param supportedQualityLevels flags for the supported quality levels.
     */
    public CaptureCapabilities(boolean cameraSupported, boolean micSupported,
            boolean storageWriteSupported, boolean[] supportedCaptureModes,
            boolean[] supportedQualityLevels) {
        this.cameraSupported = cameraSupported;
        this.micSupported = micSupported;
        this.storageWriteSupported = storageWriteSupported;
        this.supportedCaptureModes = supportedCaptureModes;
        this.supportedQualityLevels = supportedQualityLevels;
    }

    /** @return Whether microphone capture is supported or not. */
    public final boolean isMicSupported() {
        return micSupported;
    }

    /**
     * @return flags for the supported capture modes.
     */
    public final boolean[] getSupportedCaptureModes() {
        return supportedCaptureModes;
    }

    /** Determines if the current capabilities equals the one provided. */
    @Override
    public final boolean equals(Object thatObj) {
        // A null argument fails this instanceof test and returns false before the cast below.
        if (!(thatObj instanceof CaptureCapabilities)) {
            return false;
        }

        if (this == thatObj) {
            return true;
        }

        CaptureCapabilities that = (CaptureCapabilities) thatObj;

        // All five fields take part, the arrays by their contents. hashCode must use the same set,
        // so that equal objects hash alike.
        return Arrays.equals(that.getSupportedCaptureModes(), getSupportedCaptureModes())
                && Arrays.equals(that.getSupportedQualityLevels(), getSupportedQualityLevels())
                && ObjectHelper.equal(that.isCameraSupported(), isCameraSupported())
                && ObjectHelper.equal(that.isMicSupported(), isMicSupported())
                && ObjectHelper.equal(that.isStorageWriteSupported(), isStorageWriteSupported());
    }

    @Override
    public final int hashCode() {
        // Keep this field list in step with equals when adding or removing a field.
        return ObjectHelper.hashCode(Arrays.hashCode(getSupportedCaptureModes()), Arrays.hashCode(getSupportedQualityLevels()),
                isCameraSupported(), isMicSupported(), isStorageWriteSupported());
    }

    /**
     * @return flags for the supported quality levels.
     */
    public final boolean[] getSupportedQualityLevels() {
        return supportedQualityLevels;
    }

    /** @return Whether writing to storage is supported or not. */
    public final boolean isStorageWriteSupported() {
        return storageWriteSupported;
    }

    /** @return Whether camera capture is supported or not. */
    public final boolean isCameraSupported() {
        return cameraSupported;
    }

    @Override
    public final String toString() {
        return ObjectHelper.toStringHelper(this)
                .add("SupportedCaptureModes", getSupportedCaptureModes())
                .add("SupportedQualityLevels", getSupportedQualityLevels())
                .add("CameraSupported", isCameraSupported())
                .add("MicSupported", isMicSupported())
                .add("StorageWriteSupported", isStorageWriteSupported())
                .toString();
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // Field ids 1 to 5 must match the switch cases in CaptureCapabilitiesCreator. An id the
        // reader does not know is skipped, and the field comes back as false or null.
        int start = ParcelWriter.beginObjectHeader(parcel);
        ParcelWriter.writeBoolean(parcel, 1, isCameraSupported());
        ParcelWriter.writeBoolean(parcel, 2, isMicSupported());
        ParcelWriter.writeBoolean(parcel, 3, isStorageWriteSupported());
        ParcelWriter.writeBooleanArray(parcel, 4, getSupportedCaptureModes(), false);
        ParcelWriter.writeBooleanArray(parcel, 5, getSupportedQualityLevels(), false);
        // Closes the header opened with start. All field writes must sit between these two calls.
        ParcelWriter.finishObjectHeader(parcel, start);
    }

    /**
     * {@link Parcelable.Creator CREATOR} required for {@link CaptureCapabilities}, which is
     * {@link Parcelable}.
     */
    public static final Parcelable.Creator<CaptureCapabilities> CREATOR = new CaptureCapabilitiesCreator();
}
