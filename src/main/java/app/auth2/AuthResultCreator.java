/*
 * Rebuilds an AuthResult from a Parcel by reading tagged fields until the object's end position:
 * field 4 is the access token, 7 the account and 8 the ID token.
 */
package app.auth2;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.ParcelReader;

/**
 * Reads AuthResult instances from a Parcel; unknown fields are skipped.
 */
public final class AuthResultCreator implements Parcelable.Creator<AuthResult> {
  @Override
  public final AuthResult createFromParcel(Parcel in) {
    int parcelBegin = ParcelReader.beginObjectHeader(in);
    String accessToken = "";
    GoogleSignInAccount account = null;
    String idToken = "";
    // parcelBegin is used as the end position here. Unknown ids are skipped so the loop still
    // reaches it, and absent fields keep "" or a null account.
    while (in.dataPosition() < parcelBegin) {
      int header = ParcelReader.readFieldHeader(in);
      switch (ParcelReader.getFieldId(header)) {
        case 7:
          account = ParcelReader.readParcelable(in, header, GoogleSignInAccount.CREATOR);
          continue;
        case 4:
          accessToken = ParcelReader.readString(in, header);
          continue;
        case 8:
          idToken = ParcelReader.readString(in, header);
          continue;
        default:
          ParcelReader.skipUnknownField(in, header);
      }
    }
    ParcelReader.finishObjectHeader(in, parcelBegin);
    return new AuthResult(accessToken, account, idToken);
  }

  @Override
  public final AuthResult[] newArray(int size) {
    return new AuthResult[size];
  }
}
