/*
 * isValid tests only for null, and it does so while holding the base class's sLock.
 * useLegacyFormat picks the legacy layout only when both of its checks find null.
 */
package app.base;

import app.auth.LockedFlagBase;

/**
 * The locked-flag parcelable base with the checks that decide whether a parcel uses the legacy
 * layout; the writer decides as GameEntityCreator's reader does.
 */
public abstract class NullableChecks extends LockedFlagBase {
    /** Whether a pending code is set. */
    public static boolean isValid(Integer code) {
        synchronized (sLock) {
            return code != null;
        }
    }

    public boolean useLegacyFormat() {
        return !isValid(getPendingCode()) && !isValid(getClass().getCanonicalName());
    }
}
