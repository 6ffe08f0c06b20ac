/*
 * Rebuilds a ScopedAccountKey from a safe parcel by reading field headers up to the object's end.
 * It takes the account id and the options by field id and skips any other field; a field that
 * never appears leaves its value null.
 */
package app.signin;

import android.os.Parcel;
import android.os.Parcelable;

import app.auth2.SignInOptions;
import app.parcel.ParcelReader;

/** Reads a ScopedAccountKey as it writes itself: account id as id 2, options as id 5. */
public final class ScopedAccountKeyCreator implements Parcelable.Creator<ScopedAccountKey> {
    @Override
    public ScopedAccountKey createFromParcel(Parcel parcel) {
        int end = ParcelReader.validateObjectHeader(parcel);
        String accountId = null;
        SignInOptions options = null;
        while (parcel.dataPosition() < end) {
            int header = ParcelReader.readFieldHeader(parcel);
            switch (ParcelReader.getFieldId(header)) {
                case 2 -> accountId = ParcelReader.readString(parcel, header);
                case 5 -> options = ParcelReader.readParcelable(parcel, header, SignInOptions.CREATOR);
                default -> ParcelReader.skipUnknownField(parcel, header);
            }
        }
        // Checks that reading stopped exactly at the end position the header gave.
        ParcelReader.ensureAtEnd(parcel, end);
        return new ScopedAccountKey(accountId, options);
    }

    @Override
    public ScopedAccountKey[] newArray(int size) {
        return new ScopedAccountKey[size];
    }
}
