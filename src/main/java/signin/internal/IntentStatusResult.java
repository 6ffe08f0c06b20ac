/*
 * Result that carries a status code and an optional resolution intent, written as tagged fields 1
 * to 3. getStatus reduces the code to success or failure. Unlike version, statusCode and
 * resolutionIntent are not final and can be changed after construction.
 */
package signin.internal;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import app.api.Result;
import api.Status;

import parcel.AbstractSafeParcelable;
import parcel.ParcelWriter;

public final class IntentStatusResult extends AbstractSafeParcelable
        implements Result
{
    public static final Parcelable.Creator<IntentStatusResult> CREATOR = new IntentStatusResultCreator();
    public final int version;
    public int statusCode;
    public Intent resolutionIntent;

    public IntentStatusResult()
    {
        // The no-argument form builds version 2 with code 0 and no intent, which getStatus reports
        // as SUCCESS.
        this(2, 0, null);
    }

    public IntentStatusResult(int version, int statusCode, Intent resolutionIntent)
    {
        this.version = version;
        this.statusCode = statusCode;
        this.resolutionIntent = resolutionIntent;
    }

    @Override
    public final Status getStatus()
    {
        // Only code 0 maps to SUCCESS; any other value, for example 7 or -1, maps to FAILURE, so
        // the exact code is not visible through Status.
        if(statusCode == 0)
            return Status.SUCCESS;
        else
            return Status.FAILURE;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags)
    {
        int version0 = version;
        int valStart = ParcelWriter.beginObjectHeader(dest);
        ParcelWriter.writeInt(dest, 1, version0);
        ParcelWriter.writeInt(dest, 2, statusCode);
        ParcelWriter.writeParcelable(dest, 3, resolutionIntent, flags, false);
        ParcelWriter.finishObjectHeader(dest, valStart);
    }
}
