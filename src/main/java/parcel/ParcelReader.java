/*
 * Decodes what ParcelWriter encodes, one field at a time, with no state of its own; all position
 * tracking is the Parcel's data position. The read order the methods assume is:
 * validateObjectHeader (or an alias) to get the object's end; then, per field, readFieldHeader,
 * getFieldId to choose a typed read or skipUnknownField; then ensureAtEnd with the saved end.
 * Every typed read takes the header, because the size is either inside it or in the int that
 * follows, and reading the size is what moves the parcel to the value. Bad object bounds, wrong
 * fixed sizes and overreads all surface as ParseException, an unchecked exception.
 */
package parcel;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.function.Function;

/**
 * Reads the safe-parcel format that {@link ParcelWriter} writes: an object header, then fields,
 * each a header (field id in the low 16 bits, size in the high 16 bits, or {@code 0xffff} there
 * and the size in the next int) and its value. Unknown fields can be skipped by their size.
 * The other packages' ParcelReader classes extend this one; the aliases are the names they call.
 */
public class ParcelReader {
    /** Thrown when a parcel does not hold what its header says. */
    public static class ParseException extends RuntimeException {
        /**
         * Appends the parcel's current position and total size so that the failure can be located
         * in the data.
         */
        public ParseException(String message, Parcel parcel) {
            super(message + " (pos " + parcel.dataPosition() + ", size " + parcel.dataSize() + ")");
        }
    }

    protected ParcelReader() {
    }

    /**
     * A field header is a single int; the caller hands it to getFieldId and then to the typed read
     * for that field.
     */
    public static int readFieldHeader(Parcel parcel) {
        return parcel.readInt();
    }

    /**
     * Keeps the low 16 bits, so header 0x00040003 gives id 3.
     */
    public static int getFieldId(int header) {
        return header & 0xffff;
    }

    /**
     * Another name for getFieldId; skipField and the other one-line delegates below are also just
     * other names.
     */
    public static int fieldId(int header) {
        return getFieldId(header);
    }

    /**
     * A fixed-size field keeps its size in the high half, so 0x00040003 gives 4 and the parcel
     * does not move. An all-ones high half, as in 0xffff0003 from an open header, means the size
     * is the next int, and reading it advances the parcel by 4. For this reason it must be called
     * once per field, before the value is read.
     */
    public static int readSize(Parcel parcel, int header) {
        return (header & 0xffff0000) != 0xffff0000 ? (header >>> 16) & 0xffff : parcel.readInt();
    }

    /** Reads the object header and returns the position where the object ends. */
    public static int validateObjectHeader(Parcel parcel) {
        // Consumes the header here and, in objectEnd, the size int after it.
        int header = readFieldHeader(parcel);
        // Only the id is compared, so the size may be inline or in the following int.
        if (getFieldId(header) != ParcelWriter.OBJECT_HEADER) {
            throw new ParseException("Expected object header, got 0x" + Integer.toHexString(header), parcel);
        }
        return objectEnd(parcel, header);
    }

    private static int objectEnd(Parcel parcel, int header) {
        // The size counts the bytes after the size word, so the end is measured from the position
        // just after it; for example, start 8 and size 40 give end 48.
        int size = readSize(parcel, header);
        int start = parcel.dataPosition();
        int end = start + size;
        // A negative size, which only the separate size int can produce, or an end past the
        // parcel's data is rejected before any field is read.
        if (size < 0 || end > parcel.dataSize()) {
            throw new ParseException("Size read is invalid start=" + start + " end=" + end, parcel);
        }
        return end;
    }

    /**
     * Like beginObjectHeader and beginHeader below, this is only another name for
     * validateObjectHeader.
     */
    public static int readObjectEnd(Parcel parcel) {
        return validateObjectHeader(parcel);
    }

    public static int beginObjectHeader(Parcel parcel) {
        return validateObjectHeader(parcel);
    }

    public static int beginHeader(Parcel parcel) {
        return validateObjectHeader(parcel);
    }

    /**
     * Some creators call this for the object header and others for each field's header: an object
     * header gives the object's end position, a field header is returned as it is.
     */
    public static int readHeader(Parcel parcel) {
        // A field whose id were 0xfffe would be taken for an object header here, so field ids must
        // differ from OBJECT_HEADER. For a field header the size is not consumed; that is left to
        // the typed read.
        int header = readFieldHeader(parcel);
        return getFieldId(header) == ParcelWriter.OBJECT_HEADER ? objectEnd(parcel, header) : header;
    }

    public static void ensureAtEnd(Parcel parcel, int end) {
        // The comparison is exact: stopping short fails as well as reading past the end, so every
        // field must be read or skipped before this call.
        if (parcel.dataPosition() != end) {
            throw new ParseException("Overread allowed size end=" + end, parcel);
        }
    }

    /**
     * checkObjectEnd, finishHeader, finishObjectHeader and ensureEnd are all other names for
     * ensureAtEnd.
     */
    public static void checkObjectEnd(Parcel parcel, int end) {
        ensureAtEnd(parcel, end);
    }

    public static void finishHeader(Parcel parcel, int end) {
        ensureAtEnd(parcel, end);
    }

    public static void finishObjectHeader(Parcel parcel, int end) {
        ensureAtEnd(parcel, end);
    }

    public static void ensureEnd(Parcel parcel, int end) {
        ensureAtEnd(parcel, end);
    }

    public static void skipUnknownField(Parcel parcel, int header) {
        // Reading the size may consume the separate size int; a null field written with size 0
        // moves the parcel no further.
        int size = readSize(parcel, header);
        parcel.setDataPosition(parcel.dataPosition() + size);
    }

    public static void skipField(Parcel parcel, int header) {
        skipUnknownField(parcel, header);
    }

    /**
     * A fixed-size field written with another size, such as a long read as an int, fails here
     * instead of being read from misaligned bytes.
     */
    private static void expectSize(Parcel parcel, int header, int expected) {
        int size = readSize(parcel, header);
        if (size != expected) {
            throw new ParseException("Expected size " + expected + " got " + size
                    + " for field " + getFieldId(header), parcel);
        }
    }

    public static int readInt(Parcel parcel, int header) {
        // Reading the size first also consumes the size int when the field used an open header;
        // the size must then be exactly 4.
        expectSize(parcel, header, 4);
        return parcel.readInt();
    }

    public static long readLong(Parcel parcel, int header) {
        expectSize(parcel, header, 8);
        return parcel.readLong();
    }

    public static boolean readBoolean(Parcel parcel, int header) {
        expectSize(parcel, header, 4);
        // Any nonzero int reads as true, which matches the writer's 1 and 0.
        return parcel.readInt() != 0;
    }

    /** Reads a variable-size field with {@code body} and leaves the parcel at the field's end. */
    private static <T> T readField(Parcel parcel, int header, Function<Parcel, T> body) {
        int size = readSize(parcel, header);
        int start = parcel.dataPosition();
        // Size 0 is how the writer marks a null written with writeNull, so null is returned
        // without calling the body; the position is already at the field's end.
        if (size == 0) {
            return null;
        }
        T value = body.apply(parcel);
        // The position is set to start plus size rather than left where the body stopped. A value
        // that used fewer or more bytes than recorded still leaves the parcel at the next field
        // header.
        parcel.setDataPosition(start + size);
        return value;
    }

    public static String readString(Parcel parcel, int header) {
        return readField(parcel, header, p -> p.readString());
    }

    public static String createString(Parcel parcel, int header) {
        return readString(parcel, header);
    }

    public static Bundle readBundle(Parcel parcel, int header) {
        // This class's class loader is given to the bundle for resolving any Parcelable values
        // inside it.
        return readField(parcel, header, p -> p.readBundle(ParcelReader.class.getClassLoader()));
    }

    public static Bundle createBundle(Parcel parcel, int header) {
        return readBundle(parcel, header);
    }

    public static IBinder readBinder(Parcel parcel, int header) {
        return readField(parcel, header, p -> p.readStrongBinder());
    }

    @SuppressWarnings("unchecked")
    public static <T> T readParcelable(Parcel parcel, int header, Parcelable.Creator<?> creator) {
        // The creator starts at the value's first byte, so a safe-parcel object's creator finds
        // its own object header there.
        return readField(parcel, header, p -> (T) creator.createFromParcel(p));
    }

    public static <T> T createParcelable(Parcel parcel, int header, Parcelable.Creator<?> creator) {
        return readParcelable(parcel, header, creator);
    }

    @SuppressWarnings("unchecked")
    public static <T> T[] readParcelableArray(Parcel parcel, int header, Parcelable.Creator<?> creator) {
        return readField(parcel, header, p -> (T[]) p.createTypedArray((Parcelable.Creator<Object>) creator));
    }

    public static <T> T[] readTypedArray(Parcel parcel, int header, Parcelable.Creator<?> creator) {
        return readParcelableArray(parcel, header, creator);
    }

    @SuppressWarnings("unchecked")
    public static <T> ArrayList<T> createTypedList(Parcel parcel, int header, Parcelable.Creator<?> creator) {
        return readField(parcel, header, p -> p.createTypedArrayList((Parcelable.Creator<T>) creator));
    }

    public static int[] createIntArray(Parcel parcel, int header) {
        return readField(parcel, header, p -> p.createIntArray());
    }

    public static boolean[] readBooleanArray(Parcel parcel, int header) {
        return readField(parcel, header, p -> p.createBooleanArray());
    }

    public static ArrayList<String> readStringList(Parcel parcel, int header) {
        return readField(parcel, header, p -> p.createStringArrayList());
    }

    public static String[] readStringArray(Parcel parcel, int header) {
        return readField(parcel, header, p -> p.createStringArray());
    }
}
