/*
 * Request object that pairs a version number with account request options. It writes them as
 * tagged fields 1 and 2 so that SignInServiceProxy.signIn can send them.
 */
package signin.internal;

import app.auth.AccountRequest;

import android.os.Parcel;
import android.os.Parcelable;

import parcel.ParcelWriter;
import parcel.AbstractSafeParcelable;

// 透過 SignInServiceProxy#signIn 送出的請求
public final class AuthRequest extends AbstractSafeParcelable
{
    public static final Parcelable.Creator<AuthRequest> CREATOR = new AuthRequestCreator();
    public final int version;
    public final AccountRequest requestOptions;

    public AuthRequest(int version, AccountRequest requestOptions)
    {
        this.version = version;
        this.requestOptions = requestOptions;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags)
    {
        int version0 = version;
        // Version goes under id 1 and the options under id 2, matching the ids that
        // AuthRequestCreator switches on.
        int valStart = ParcelWriter.beginObjectHeader(dest);
        ParcelWriter.writeInt(dest, 1, version0);
        ParcelWriter.writeParcelable(dest, 2, requestOptions, flags, false);
        ParcelWriter.finishObjectHeader(dest, valStart);
    }
}
