/*
 * Bundles connection extras, an array of Feature values, a version code and a FetchRequest into a
 * parcelable response. writeToParcel serializes these four fields under ids 1 to 4 inside an
 * object header, and CREATOR is the static Parcelable factory the platform uses to read it back.
 */
package app.auth;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import util.misc.Feature;

public final class ConnectionResponse extends app.safeparcel.AbstractSafeParcelable {
    public static final Parcelable.Creator<ConnectionResponse> CREATOR = new ResultCreator();

    public Bundle extras;

    public Feature[] features;

    public int versionCode;

    public FetchRequest connectionResult;

    public ConnectionResponse() {
    }

    public ConnectionResponse(Bundle connectionHints, Feature[] features, int versionCode, FetchRequest connectionResult) {
        this.extras = connectionHints;
        this.features = features;
        this.versionCode = versionCode;
        this.connectionResult = connectionResult;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // The header start position is kept so finishObjectHeader can later fill in the object's
        // length after all fields are written.
        int headerStart = app.safeparcel.ParcelWriter.beginObjectHeader(dest);
        // Field ids 1 to 4 identify each value in the parcel, so the reading side must use the
        // same ids.
        app.safeparcel.ParcelWriter.writeBundle(dest, 1, this.extras, false);
        app.safeparcel.ParcelWriter.writeTypedArray(dest, 2, this.features, flags, false);
        app.safeparcel.ParcelWriter.writeInt(dest, 3, this.versionCode);
        app.safeparcel.ParcelWriter.writeParcelable(dest, 4, this.connectionResult, flags, false);
        app.safeparcel.ParcelWriter.finishObjectHeader(dest, headerStart);
    }
}
