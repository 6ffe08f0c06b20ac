/*
 * Carries an Android account, an int scope, a sign-in account and a version number across a
 * Parcel. writeToParcel stores them as tagged fields 1 to 4 inside an object header, and CREATOR
 * rebuilds instances on the reading side.
 */
package app.auth;

import android.accounts.Account;
import android.os.Parcel;
import android.os.Parcelable;

import app.auth2.GoogleSignInAccount;
import app.safeparcel.AbstractSafeParcelable;
import app.safeparcel.ParcelWriter;

public final class AccountRequest extends AbstractSafeParcelable {
    public static final Parcelable.Creator<AccountRequest> CREATOR;
    public final Account account;
    public final GoogleSignInAccount extras;
    public final int scope;
    public final int version;

    static {
        CREATOR = new AccountRequestCreator();
    }

    public AccountRequest(int n, Account account, int n2, GoogleSignInAccount extras) {
        this.version = n;
        this.account = account;
        this.scope = n2;
        this.extras = extras;
    }

    /**
     * Convenience constructor that stamps the version as 2, so callers supply only the account,
     * scope and sign-in data.
     */
    public AccountRequest(Account account, int n, GoogleSignInAccount googleSignInAccount) {
        this(2, account, n, googleSignInAccount);
    }

    @Override
    public final void writeToParcel(Parcel parcel, int n) {
        // The offset returned here must be handed to finishObjectHeader; every field written
        // between the two calls forms the body of this object.
        final int start = ParcelWriter.beginObjectHeader(parcel);
        ParcelWriter.writeInt(parcel, 1, version);
        ParcelWriter.writeParcelable(parcel, 2, account, n, false);
        ParcelWriter.writeInt(parcel, 3, scope);
        ParcelWriter.writeParcelable(parcel, 4, extras, n, false);
        ParcelWriter.finishObjectHeader(parcel, start);
    }
}
