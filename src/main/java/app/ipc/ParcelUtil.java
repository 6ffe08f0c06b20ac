/*
 * Adds nothing to ParcelHelper, and the protected constructor allows only subclasses.
 */
package app.ipc;

/** The binder-transaction parcel helper under the name that this package's callers import. */
public class ParcelUtil extends ipc.task.ParcelHelper {
    protected ParcelUtil() {
    }
}
