/*
 * Immutable result passed to SignInCallbacks.onResult. It holds a version, a StatusCode connection
 * result and a StatusResponse account info. writeToParcel stores them under ids 1, 2 and 3, which
 * are the ids ResolveResultCreator reads.
 */
package signin.internal;

import app.auth.StatusResponse;

import android.os.Parcel;
import android.os.Parcelable;

import parcel.AbstractSafeParcelable;
import parcel.ParcelWriter;

import util.misc.StatusCode;

public final class ResolveResult extends AbstractSafeParcelable
{
    public static final Parcelable.Creator<ResolveResult> CREATOR = new ResolveResultCreator();
    public final int version;
    public final StatusCode connectionResult;
    public final StatusResponse accountInfo;

    public ResolveResult(int version, StatusCode connectionResult, StatusResponse accountInfo)
    {
        this.version = version;
        this.connectionResult = connectionResult;
        this.accountInfo = accountInfo;
    }

    public final StatusCode getConnectionResult()
    {
        return connectionResult;
    }

    public final StatusResponse getAccountInfo()
    {
        return accountInfo;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags)
    {
        // The header opened here wraps all three fields, and its start offset is handed back to
        // finishObjectHeader at the end.
        int valStart = ParcelWriter.beginObjectHeader(dest);
        ParcelWriter.writeInt(dest, 1, version);
        // Both nested objects are written inside this object's header, and each one is decoded by
        // its own CREATOR when read back.
        ParcelWriter.writeParcelable(dest, 2, connectionResult, flags, false);
        ParcelWriter.writeParcelable(dest, 3, accountInfo, flags, false);
        ParcelWriter.finishObjectHeader(dest, valStart);
    }
}
