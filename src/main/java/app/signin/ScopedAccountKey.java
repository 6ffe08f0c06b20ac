/*
 * Parcelable key that pairs a non-empty account id with optional sign-in options. Equality and the
 * hash both cover the two fields, and writeToParcel emits them as fields 2 and 5 inside one object
 * header.
 */
package app.signin;

import android.os.Parcel;
import android.os.Parcelable;

import app.auth.Preconditions;
import app.auth2.SignInOptions;
import app.parcel.AbstractSafeParcelable;
import app.parcel.ParcelWriter;

public final class ScopedAccountKey extends AbstractSafeParcelable {

    public static final Parcelable.Creator<ScopedAccountKey> CREATOR = new ScopedAccountKeyCreator();

    public final String accountId;

    public SignInOptions options;

    public ScopedAccountKey(String accountId, SignInOptions options) {
        this.accountId = Preconditions.checkNotEmpty(accountId);
        this.options = options;
    }

    public final SignInOptions getOptions() {
        return this.options;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof ScopedAccountKey)) {
            return false;
        }
        ScopedAccountKey that = (ScopedAccountKey) obj;
        // Options may be null. Two keys with equal ids whose options are both null count as equal.
        return this.accountId.equals(that.accountId) && (this.options == null ? that.options == null : this.options.equals(that.options));
    }

    @Override
    public final int hashCode() {
        // Agrees with equals field by field. With null options the result is (1 * 31 + idHash) *
        // 31 + 0.
        return new HashBuilder().appendObject(this.accountId).appendObject(this.options).getHash();
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // beginObjectHeader returns a marker that finishObjectHeader needs to close the object, so
        // every field write must sit between these two calls.
        int header = ParcelWriter.beginObjectHeader(dest);
        ParcelWriter.writeString(dest, 2, this.accountId, false);
        ParcelWriter.writeParcelable(dest, 5, this.options, flags, false);
        ParcelWriter.finishObjectHeader(dest, header);
    }
}
