/*
 * Carries a sign-in request as an immutable, parcelable value: an unmodifiable scope list and an
 * optional log session id. The Builder gathers scopes without duplicates and gives each built
 * instance its own copy. CREATOR and writeToParcel move the two values across a Parcel under field
 * ids 1 and 2, so the reader and the writer must agree on those ids. Equality and hashing cover
 * both values.
 */
package app.auth2;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import app.api.Api;
import app.api.Scope;
import app.parcel.AbstractSafeParcelable;
import app.parcel.ParcelReader;
import app.parcel.ParcelWriter;

/** What a sign-in asks for: the scopes to grant and the session id of the client that asks. */
public final class SignInOptions extends AbstractSafeParcelable implements Api.ApiOptions {
    public static final Parcelable.Creator<SignInOptions> CREATOR = new Parcelable.Creator<SignInOptions>() {
        @Override
        public SignInOptions createFromParcel(Parcel parcel) {
            // The header gives the end offset of this object, and the loop reads one field after
            // another until the parcel position reaches it.
            int end = ParcelReader.validateObjectHeader(parcel);
            List<Scope> scopes = new ArrayList<>();
            String logSessionId = null;
            while (parcel.dataPosition() < end) {
                int header = ParcelReader.readFieldHeader(parcel);
                switch (ParcelReader.getFieldId(header)) {
                    // A parcel without field 1 leaves scopes as the empty list rather than null.
                    // Ids other than 1 and 2 go to skipUnknownField, so extra fields from a writer
                    // with more ids are passed over.
                    case 1 -> scopes = ParcelReader.createTypedList(parcel, header, Scope.CREATOR);
                    case 2 -> logSessionId = ParcelReader.readString(parcel, header);
                    default -> ParcelReader.skipUnknownField(parcel, header);
                }
            }
            ParcelReader.ensureAtEnd(parcel, end);
            return new SignInOptions(scopes, logSessionId);
        }

        @Override
        public SignInOptions[] newArray(int size) {
            return new SignInOptions[size];
        }
    };

    public final List<Scope> scopes;
    public final String logSessionId;

    SignInOptions(List<Scope> scopes, String logSessionId) {
        // unmodifiableList only wraps the list, so callers must pass a list that nobody else
        // keeps: build hands in a fresh copy and CREATOR its own list.
        this.scopes = Collections.unmodifiableList(scopes);
        this.logSessionId = logSessionId;
    }

    public List<Scope> getScopes() {
        return scopes;
    }

    public String getLogSessionId() {
        return logSessionId;
    }

    @Override
    public boolean equals(Object other) {
        // List equality follows order, so options with scopes [a, b] and options with [b, a] are
        // unequal.
        return other instanceof SignInOptions that && scopes.equals(that.scopes)
                && Objects.equals(logSessionId, that.logSessionId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(scopes, logSessionId);
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int start = ParcelWriter.beginObjectHeader(parcel);
        ParcelWriter.writeTypedList(parcel, 1, scopes, false);
        ParcelWriter.writeString(parcel, 2, logSessionId, false);
        ParcelWriter.finishObjectHeader(parcel, start);
    }

    public static final class Builder {
        private final List<Scope> scopes = new ArrayList<>();
        private String logSessionId;

        public Builder() {
        }

        public Builder(SignInOptions options) {
            scopes.addAll(options.scopes);
            logSessionId = options.logSessionId;
        }

        public Builder requestScopes(Scope scope) {
            // Duplicates are found through Scope.equals, so requesting a, b, a leaves [a, b] in
            // first-added order.
            if (!scopes.contains(scope)) {
                scopes.add(scope);
            }
            return this;
        }

        public Builder setLogSessionId(String logSessionId) {
            this.logSessionId = logSessionId;
            return this;
        }

        public SignInOptions build() {
            // Because of this copy, later requestScopes calls on the same builder do not change
            // options that were already built.
            return new SignInOptions(new ArrayList<>(scopes), logSessionId);
        }
    }
}
