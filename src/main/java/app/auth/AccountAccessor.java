package app.auth;

import android.accounts.Account;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import credentials.client.BinderStub;

/**
 * Remote interface that supplies an account.
 */
public interface AccountAccessor extends IInterface {

    /**
     * @return The associated account
     */
    Account getAccount() throws RemoteException;

    abstract class Stub extends BinderStub implements AccountAccessor {

        /**
         * Wraps a binder, preferring a local implementation when one is available.
         */
        public static AccountAccessor asInterface(IBinder iBinder) {
            // A null binder yields null, not a proxy.
            if (iBinder == null) {
                return null;
            }
            // This descriptor must match the one the binder was registered with, or the local path
            // is never taken.
            IInterface queryLocalInterface =
                    iBinder.queryLocalInterface("com.google.android.gms.common.internal.IAccountAccessor");
            if (queryLocalInterface instanceof AccountAccessor) {
                return (AccountAccessor) queryLocalInterface;
            }
            // No local implementation, so calls go through a proxy over the binder.
            return new ServiceProxy(iBinder);
        }

        protected Stub() {
            super(null);
        }
    }

}
