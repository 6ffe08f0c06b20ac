/*
 * Writes a sign-in result as a safe parcel: version, status code and extras under field ids 1, 2
 * and 3, framed by an object header. The shared CREATOR reads it back.
 */
package app.signin;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.AbstractSafeParcelable;
import app.parcel.ParcelWriter;

/** A sign-in result as SignInResultCreator reads it: version, status code and extras. */
public final class PathRenderer extends AbstractSafeParcelable {
    public static final Parcelable.Creator CREATOR = new SignInResultCreator();

    public final int version;
    public final int statusCode;
    public final Bundle extras;

    public PathRenderer(int version, int statusCode, Bundle extras) {
        this.version = version;
        this.statusCode = statusCode;
        this.extras = extras;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // finishObjectHeader uses the returned start position to fill in the object's length once
        // every field is written, so this pair must bracket all the field writes.
        int start = ParcelWriter.beginObjectHeader(parcel);
        ParcelWriter.writeInt(parcel, 1, version);
        ParcelWriter.writeInt(parcel, 2, statusCode);
        ParcelWriter.writeBundle(parcel, 3, extras, false);
        ParcelWriter.finishObjectHeader(parcel, start);
    }
}
