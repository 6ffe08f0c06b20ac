/*
 * Adds nothing of its own; every static write comes from parcel.ParcelWriter.
 */
package serialization;

/** The safe-parcel writer under the name that this package's callers import. */
public class ParcelWriter extends parcel.ParcelWriter {
    protected ParcelWriter() {
    }
}
