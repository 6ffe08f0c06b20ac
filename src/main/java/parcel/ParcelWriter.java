/*
 * Encodes fields one header at a time, with no state of its own. Fixed-size values get a one-int
 * header that holds their size. Objects and variable-size values get an open header and a
 * placeholder size int, which is patched once the value is written. A writeToParcel calls
 * beginObjectHeader (or an alias), writes each field, then passes the returned start to
 * finishObjectHeader. Begins and finishes must pair up, innermost first, because each finish
 * patches the size just before its own start.
 */
package parcel;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Writes the safe-parcel format that {@link ParcelReader} reads. A field's header holds its id in
 * the low 16 bits and its size in the high 16 bits; a variable-size field or an object has
 * {@code 0xffff} there and its size in the next int, filled in when it is finished. A null value
 * is left out unless {@code writeNull} is set, then it is written with size 0.
 * The other packages' ParcelWriter classes extend this one; the aliases are the names they call.
 */
public class ParcelWriter {
    /** The id of an object header. */
    public static final int OBJECT_HEADER = 0xfffe;

    protected ParcelWriter() {
    }

    /**
     * Packs the size above the id, so id 3 with size 4 gives 0x00040003. Only sizes 0, 4 and 8
     * reach here, so the size fits in 16 bits; an id above 0xffff would run into the size bits.
     */
    private static void writeHeader(Parcel parcel, int id, int size) {
        parcel.writeInt(size << 16 | id);
    }

    /** Writes an open header and returns the position after it, where the field's value starts. */
    private static int beginField(Parcel parcel, int id) {
        // The all-ones high half tells the reader to take the size from the next int; the 0
        // written after it is a placeholder that finishField overwrites.
        parcel.writeInt(0xffff0000 | id);
        parcel.writeInt(0);
        return parcel.dataPosition();
    }

    private static void finishField(Parcel parcel, int start) {
        // Measures the value from start to the current position, writes that length into the
        // placeholder at start - 4, then returns to the end so writing can continue. For example,
        // start 108 and a 20-byte value give end 128: 20 is written at 104 and the position goes
        // back to 128.
        int end = parcel.dataPosition();
        parcel.setDataPosition(start - 4);
        parcel.writeInt(end - start);
        parcel.setDataPosition(end);
    }

    public static int beginObjectHeader(Parcel parcel) {
        // The returned start must later be passed to finishObjectHeader, after all of the object's
        // fields are written.
        return beginField(parcel, OBJECT_HEADER);
    }

    /**
     * beginHeader, beginObject and startObjectHeader are other names for beginObjectHeader; the
     * finish aliases below all call finishField.
     */
    public static int beginHeader(Parcel parcel) {
        return beginObjectHeader(parcel);
    }

    public static int beginObject(Parcel parcel) {
        return beginObjectHeader(parcel);
    }

    public static int startObjectHeader(Parcel parcel) {
        return beginObjectHeader(parcel);
    }

    public static void finishObjectHeader(Parcel parcel, int start) {
        finishField(parcel, start);
    }

    public static void finishHeader(Parcel parcel, int start) {
        finishField(parcel, start);
    }

    public static void finishObject(Parcel parcel, int start) {
        finishField(parcel, start);
    }

    public static void writeInt(Parcel parcel, int id, int value) {
        // Fixed-size fields are written inline with no placeholder, so they need no finish call.
        writeHeader(parcel, id, 4);
        parcel.writeInt(value);
    }

    public static void writeLong(Parcel parcel, int id, long value) {
        writeHeader(parcel, id, 8);
        parcel.writeLong(value);
    }

    public static void writeBoolean(Parcel parcel, int id, boolean value) {
        writeHeader(parcel, id, 4);
        // Stored as a 4-byte int, 1 or 0, which is the form readBoolean expects.
        parcel.writeInt(value ? 1 : 0);
    }

    /** Writes {@code value} with {@code body} as a variable-size field, or a null as said above. */
    private static <T> void writeField(Parcel parcel, int id, T value, boolean writeNull, Runnable body) {
        // With writeNull false, the field is left out entirely and the reader sees no header with
        // its id. With writeNull true, a size-0 header is written, which ParcelReader's
        // variable-size reads turn back into null.
        if (value == null) {
            if (writeNull) {
                writeHeader(parcel, id, 0);
            }
            return;
        }
        // The value is written between an open header and the size patch, so its length never has
        // to be computed in advance.
        int start = beginField(parcel, id);
        body.run();
        finishField(parcel, start);
    }

    public static void writeString(Parcel parcel, int id, String value, boolean writeNull) {
        writeField(parcel, id, value, writeNull, () -> parcel.writeString(value));
    }

    public static void writeBundle(Parcel parcel, int id, Bundle value, boolean writeNull) {
        writeField(parcel, id, value, writeNull, () -> parcel.writeBundle(value));
    }

    public static void writeBinder(Parcel parcel, int id, IBinder value, boolean writeNull) {
        writeField(parcel, id, value, writeNull, () -> parcel.writeStrongBinder(value));
    }

    public static void writeIBinder(Parcel parcel, int id, IBinder value, boolean writeNull) {
        writeBinder(parcel, id, value, writeNull);
    }

    public static void writeParcelable(Parcel parcel, int id, Parcelable value, int flags, boolean writeNull) {
        // The value writes itself, so a safe-parcel value nests its own object header inside this
        // field.
        writeField(parcel, id, value, writeNull, () -> value.writeToParcel(parcel, flags));
    }

    public static <T extends Parcelable> void writeTypedArray(Parcel parcel, int id, T[] value, int flags, boolean writeNull) {
        writeField(parcel, id, value, writeNull, () -> parcel.writeTypedArray(value, flags));
    }

    public static <T extends Parcelable> void writeTypedList(Parcel parcel, int id, List<T> value, boolean writeNull) {
        writeField(parcel, id, value, writeNull, () -> parcel.writeTypedList(value));
    }

    public static void writeIntArray(Parcel parcel, int id, int[] value, boolean writeNull) {
        writeField(parcel, id, value, writeNull, () -> parcel.writeIntArray(value));
    }

    public static void writeBooleanArray(Parcel parcel, int id, boolean[] value, boolean writeNull) {
        writeField(parcel, id, value, writeNull, () -> parcel.writeBooleanArray(value));
    }

    public static void writeStringList(Parcel parcel, int id, List<String> value, boolean writeNull) {
        writeField(parcel, id, value, writeNull, () -> parcel.writeStringList(value));
    }

    public static void writeStringArray(Parcel parcel, int id, String[] value, boolean writeNull) {
        writeField(parcel, id, value, writeNull, () -> parcel.writeStringArray(value));
    }
}
