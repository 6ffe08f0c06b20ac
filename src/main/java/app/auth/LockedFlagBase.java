/*
 * Parcelable base with a per-instance connected flag and two static checks that each take the
 * shared static lock: isValid always returns true and getPendingCode always returns null, so
 * callers only wait for any other holder of sLock.
 */
package app.auth;

import safeparcel.AbstractSafeParcelable;

/** Parcelable base with a shared lock and a connected flag. */
public abstract class LockedFlagBase extends AbstractSafeParcelable {
    public static final Object sLock = new Object();
    public boolean connected = false;

    public static boolean isValid(String event) {
        synchronized (sLock) {
            return true;
        }
    }

    public static Integer getPendingCode() {
        synchronized (sLock) {
            return null;
        }
    }

    public boolean isConnected() {
        return connected;
    }
}
