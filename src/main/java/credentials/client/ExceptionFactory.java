/*
 * Adds nothing to ParcelHelper; the protected constructor limits creation to this package and
 * subclasses.
 */
package credentials.client;

/** The binder-transaction parcel helper under the name that this package's callers import. */
public class ExceptionFactory extends ipc.task.ParcelHelper {
    protected ExceptionFactory() {
    }
}
