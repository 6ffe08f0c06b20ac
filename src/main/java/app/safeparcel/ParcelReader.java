/*
 * Re-exports the reader for subclassing; the protected constructor blocks direct instantiation.
 */
package app.safeparcel;

/** The safe-parcel reader under the name that this package's callers import. */
public class ParcelReader extends parcel.ParcelReader {
    protected ParcelReader() {
    }
}
