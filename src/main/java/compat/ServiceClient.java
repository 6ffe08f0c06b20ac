/*
 * Adds nothing to ipc.task.ParcelHelper. The protected constructor allows only subclasses and
 * same-package code to create instances.
 */
package compat;

/** The binder-transaction parcel helper under the name that this package's callers import. */
public class ServiceClient extends ipc.task.ParcelHelper {
    protected ServiceClient() {
    }
}
