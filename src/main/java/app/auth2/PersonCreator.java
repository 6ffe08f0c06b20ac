/*
 * Rebuilds a GoogleSignInAccount from a safe-parcel object. Fields are read by id, in whatever
 * order they appear, until the object's end. Each value goes into a local that starts at a
 * default, and the constructor receives all twelve values at the end.
 */
package app.auth2;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import app.api.Scope;
import app.parcel.ParcelReader;

/** Reads a GoogleSignInAccount as it writes itself, ids 1 to 12. */
public final class PersonCreator implements Parcelable.Creator<GoogleSignInAccount> {
    @Override
    public GoogleSignInAccount createFromParcel(Parcel parcel) {
        // validateObjectHeader returns the position where this object ends, which bounds the loop
        // below.
        int end = ParcelReader.validateObjectHeader(parcel);
        // Any field absent from the parcel keeps its default here: 0 for the version and
        // expiration, and null for strings and the photo URI.
        int versionCode = 0;
        String id = null, idToken = null, email = null, displayName = null, serverAuthCode = null;
        String obfuscatedIdentifier = null, givenName = null, familyName = null;
        Uri photoUrl = null;
        long expirationTime = 0;
        // Scopes start as an empty list, so an account with no field 10 still gets a non-null
        // list.
        List<Scope> scopes = new ArrayList<>();
        // The loop works by position rather than by a field count, so fields may come in any order
        // and repeat; a repeated id overwrites the earlier value.
        while (parcel.dataPosition() < end) {
            int header = ParcelReader.readFieldHeader(parcel);
            switch (ParcelReader.getFieldId(header)) {
                case 1 -> versionCode = ParcelReader.readInt(parcel, header);
                case 2 -> id = ParcelReader.readString(parcel, header);
                case 3 -> idToken = ParcelReader.readString(parcel, header);
                case 4 -> email = ParcelReader.readString(parcel, header);
                case 5 -> displayName = ParcelReader.readString(parcel, header);
                case 6 -> photoUrl = ParcelReader.readParcelable(parcel, header, Uri.CREATOR);
                case 7 -> serverAuthCode = ParcelReader.readString(parcel, header);
                case 8 -> expirationTime = ParcelReader.readLong(parcel, header);
                case 9 -> obfuscatedIdentifier = ParcelReader.readString(parcel, header);
                case 10 -> scopes = ParcelReader.createTypedList(parcel, header, Scope.CREATOR);
                case 11 -> givenName = ParcelReader.readString(parcel, header);
                case 12 -> familyName = ParcelReader.readString(parcel, header);
                // Unknown ids are skipped rather than rejected, so a parcel that carries extra
                // fields still reads.
                default -> ParcelReader.skipUnknownField(parcel, header);
            }
        }
        ParcelReader.ensureAtEnd(parcel, end);
        return new GoogleSignInAccount(versionCode, id, idToken, email, displayName, photoUrl, serverAuthCode,
                expirationTime, obfuscatedIdentifier, scopes, givenName, familyName);
    }

    @Override
    public GoogleSignInAccount[] newArray(int size) {
        return new GoogleSignInAccount[size];
    }
}
