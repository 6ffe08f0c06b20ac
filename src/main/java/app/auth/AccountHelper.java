/*
 * Fetches the Account from an AccountAccessor, returning null instead of throwing when there is no
 * accessor or the remote call fails.
 */
package app.auth;

import android.accounts.Account;
import android.os.Binder;
import android.os.RemoteException;

/** Asks an account accessor for its account, as this process. */
public final class AccountHelper {
    private AccountHelper() {
    }

    /** Null for a null accessor, or when the remote call fails. */
    public static Account getAccount(AccountAccessor accessor) {
        if (accessor == null) {
            return null;
        }
        // The saved identity is restored in finally, so the caller's identity comes back even if
        // getAccount throws an unchecked exception.
        long identity = Binder.clearCallingIdentity();
        try {
            return accessor.getAccount();
        } catch (RemoteException e) {
            return null;
        } finally {
            Binder.restoreCallingIdentity(identity);
        }
    }
}
