/*
 * Parcelable answer to a sign-in, carrying a version, an account accessor binder, a StatusCode and
 * two booleans. writeToParcel stores them as safe-parcel fields 1 to 5 in declaration order, and
 * CREATOR reads them back.
 */
package app.auth;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import util.misc.StatusCode;

/** A service's answer to a sign-in: its version, the account accessor's binder, the connection result and two flags. */
public final class StatusResponse extends app.parcel.AbstractSafeParcelable {
    public static final Parcelable.Creator<StatusResponse> CREATOR = new StatusResponseCreator();

    public final int version;
    public final IBinder binder;
    public final StatusCode connectionResult;
    public final boolean saveDefaultAccount;
    public final boolean fromCrossClientAuth;

    public StatusResponse(int version, IBinder binder, StatusCode connectionResult, boolean saveDefaultAccount, boolean fromCrossClientAuth) {
        this.version = version;
        this.binder = binder;
        this.connectionResult = connectionResult;
        this.saveDefaultAccount = saveDefaultAccount;
        this.fromCrossClientAuth = fromCrossClientAuth;
    }

    public StatusCode getConnectionResult() {
        return connectionResult;
    }

    public AccountAccessor getAccountAccessor() {
        // Wraps the stored binder through AccountAccessor.Stub.asInterface on every call; no
        // wrapper is kept.
        return AccountAccessor.Stub.asInterface(binder);
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int start = app.parcel.ParcelWriter.beginObjectHeader(parcel);
        app.parcel.ParcelWriter.writeInt(parcel, 1, version);
        app.parcel.ParcelWriter.writeBinder(parcel, 2, binder, false);
        // The StatusCode is written with the caller's flags, so the nested parcelable sees the
        // same write flags as this object.
        app.parcel.ParcelWriter.writeParcelable(parcel, 3, connectionResult, flags, false);
        app.parcel.ParcelWriter.writeBoolean(parcel, 4, saveDefaultAccount);
        app.parcel.ParcelWriter.writeBoolean(parcel, 5, fromCrossClientAuth);
        app.parcel.ParcelWriter.finishObjectHeader(parcel, start);
    }
}
