/*
 * Rebuilds an AccountRequest from a header-delimited parcel. It reads tagged fields until the data
 * position reaches the end offset returned by readHeader, stores each value in a local chosen by
 * field id, and then passes the four values to the constructor.
 */
package app.auth;

import android.accounts.Account;
import android.os.Parcel;
import android.os.Parcelable;

import app.auth2.GoogleSignInAccount;

import app.parcel.ParcelReader;

public final class AccountRequestCreator implements Parcelable.Creator {
    @Override 
    public final Object createFromParcel(Parcel parcel) {
        Account account = null;
        int n = 0;
        int accountType = 0;
        GoogleSignInAccount signInAccount = null;
        final int header = ParcelReader.readHeader(parcel);
        // Fields may arrive in any order, and a field that never appears keeps its default of null
        // or 0. An id other than 1 to 4 is passed to skipUnknownField with its header instead of
        // failing the read.
        while (parcel.dataPosition() < header) {
            final int fieldHeader = ParcelReader.readFieldHeader(parcel);
            switch (ParcelReader.getFieldId(fieldHeader)) {
                default:
                    ParcelReader.skipUnknownField(parcel, fieldHeader);
                    continue;
                case 1:
                    accountType = ParcelReader.readInt(parcel, fieldHeader);
                    continue;
                
                case 2:{
                    account = ParcelReader.readParcelable(parcel, fieldHeader, Account.CREATOR);
                    continue;
                }
                
                case 3:{
                    n = ParcelReader.readInt(parcel, fieldHeader);
                    continue;
                }
               
                case 4:
                    signInAccount = ParcelReader.readParcelable(parcel, fieldHeader, GoogleSignInAccount.CREATOR);
                    continue;
            }
        }
        // This runs only after the loop has consumed every field up to the end offset that
        // readHeader returned.
        ParcelReader.finishHeader(parcel, header);
        return new AccountRequest(accountType, account, n, signInAccount);
    }
    
    @Override 
    public final Object[] newArray(int n) {
        return new AccountRequest[n];
    }
}
