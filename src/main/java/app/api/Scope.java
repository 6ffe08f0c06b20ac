/*
 * An access scope as a parcelable value. Equality, hashing and the string form use only the URI,
 * so a version 1 scope and a version 2 scope with the same URI are equal and hash alike.
 */
package app.api;

import app.auth.Preconditions;

import android.os.Parcel;
import android.os.Parcelable;

import safeparcel.ParcelWriter;
import safeparcel.AbstractSafeParcelable;

/**
 * An access scope identified by its URI.
 */
public final class Scope extends AbstractSafeParcelable {
    public static final Parcelable.Creator<Scope> CREATOR = new ScopeCreator();

    public final int version;
    public final String scopeUri;

    public Scope(int version, String scopeUri) {
        // Rejects a null or empty URI, which also keeps equals, hashCode and toString from
        // dereferencing null.
        Preconditions.checkNotEmpty(scopeUri, "scopeUri must not be null or empty");
        this.version = version;
        this.scopeUri = scopeUri;
    }

    /**
     * Scopes created from a URI alone get version 1.
     */
    public Scope(String scopeUri) { this(1, scopeUri); }

    public String getScopeUri() { return this.scopeUri; }

    @Override
    public boolean equals(Object obj) {
        if(this == obj) {
            return true;
        } else if(!(obj instanceof Scope)) {
            return false;
        } else {
            Scope scope = (Scope)obj;
            return this.scopeUri.equals(scope.scopeUri);
        }
    }

    @Override
    public int hashCode() { return this.scopeUri.hashCode(); }

    @Override
    public String toString() {
        return this.scopeUri;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The version and URI are written as field ids 1 and 2 between the header calls.
        // finishObjectHeader uses the start position to close this object's section of the parcel.
        int version = this.version;
        int startPosition = ParcelWriter.beginObjectHeader(parcel);

        ParcelWriter.writeInt(parcel, 1, version);
        ParcelWriter.writeString(parcel, 2, this.getScopeUri(), false);
        ParcelWriter.finishObjectHeader(parcel, startPosition);
    }
}
