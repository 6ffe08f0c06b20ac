/*
 * Reuses Payload's creator, so a snapshot unpacks as the same opaque parcel and no ApiSnapshot
 * instance is ever built.
 */
package app.snapshot;

import android.os.Parcelable;

import app.parcel.Payload;

/** The snapshot a games callback receives: the same opaque safe parcel as a Payload. */
public final class ApiSnapshot {
    public static final Parcelable.Creator<Payload> CREATOR = Payload.CREATOR;
}
