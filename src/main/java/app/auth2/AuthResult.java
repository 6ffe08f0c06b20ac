/*
 * Parcelable pairing of a GoogleSignInAccount with its access token and ID token. writeToParcel
 * stores them as safe-parcel fields 4, 7 and 8, and ids 1 to 3, 5 and 6 are never written. A
 * reader must therefore match these ids, not positions.
 */
package app.auth2;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.AbstractSafeParcelable;
import app.parcel.ParcelWriter;

/** An access token and ID token granted to a signed-in account. */
public final class AuthResult extends AbstractSafeParcelable {
    public static final Parcelable.Creator<AuthResult> CREATOR = new AuthResultCreator();

    public final String accessToken;
    public final GoogleSignInAccount account;
    public final String idToken;

    public AuthResult(String accessToken, GoogleSignInAccount account, String idToken) {
        this.accessToken = accessToken;
        this.account = account;
        this.idToken = idToken;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int start = ParcelWriter.beginObjectHeader(parcel);
        ParcelWriter.writeString(parcel, 4, accessToken, false);
        ParcelWriter.writeParcelable(parcel, 7, account, flags, false);
        ParcelWriter.writeString(parcel, 8, idToken, false);
        ParcelWriter.finishObjectHeader(parcel, start);
    }
}
