/*
 * Result that holds a list of scopes and a message, written as a string list under id 1 and a
 * string under id 2. Success is decided by the message alone.
 */
package signin.internal;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import app.api.Result;
import api.Status;

import parcel.ParcelWriter;
import parcel.AbstractSafeParcelable;

public final class ScopeResponse extends AbstractSafeParcelable
        implements Result
{
    public static final Parcelable.Creator<ScopeResponse> CREATOR = new ScopeResponseCreator();
    /**
     * This is a raw List, but it is written with writeStringList, so its elements are treated as
     * strings; the creator reads it back as an ArrayList of String.
     */
    public final List scopes;
    public final String message;

    public ScopeResponse(List scopes, String message)
    {
        this.scopes = scopes;
        this.message = message;
    }

    @Override
    public final Status getStatus()
    {
        // A null message gives FAILURE no matter what scopes contains, and any non-null message
        // gives SUCCESS.
        if (message != null)
            return Status.SUCCESS;
        else
            return Status.FAILURE;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags)
    {
        List scopes0 = scopes;
        int valStart = ParcelWriter.beginObjectHeader(dest);
        ParcelWriter.writeStringList(dest, 1, scopes0, false);
        ParcelWriter.writeString(dest, 2, message, false);
        ParcelWriter.finishObjectHeader(dest, valStart);
    }
}
