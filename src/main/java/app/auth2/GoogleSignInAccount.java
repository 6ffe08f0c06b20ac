package app.auth2;

import app.auth.Preconditions;

import android.accounts.Account;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.api.Scope;

import app.parcel.AbstractSafeParcelable;
import app.parcel.ParcelWriter;

import app.util2.Clock;
import app.util2.SystemClock2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A signed-in account: profile data, ID token, server auth code, granted scopes and
 * expiration time. It can be written to a Parcel and to a JSON string and read back from JSON.
 */
public class GoogleSignInAccount extends AbstractSafeParcelable {

    /**
     * Static and shared by every instance; isExpired reads the current time from it.
     */
    public static final Clock clock = SystemClock2.getClock();

    /*
        Metadata
    */

    public static final Parcelable.Creator<GoogleSignInAccount> CREATOR = new PersonCreator();

    /*
        Data
    */

    public final String obfuscatedIdentifier;
    public final String id;
    public final String email;
    public final Uri photoUrl;
    /**
     * Not final, because fromJsonString assigns it after create has set it to null.
     */
    public String serverAuthCode;

    public final String familyName;
    public final String displayName;
    public final String givenName;

    public final long expirationTime;
    /**
     * The JSON and Parcel forms store expirationTime as a number, and isExpired compares it
     * against seconds, so it is a time in seconds.
     */
    public final String tokenId;

    public final List<Scope> grantedScopes;
    /**
     * Starts empty and is never part of the Parcel or JSON output, but it does take part in
     * getAllScopes, equals and hashCode.
     */
    public final Set<Scope> extraScopes = new HashSet<>();

    public final int versionCode;

    /*
        Construction
    */

    public GoogleSignInAccount(
            int versionCode,
            String id,
            String tokenId,
            String email,
            String displayName,
            Uri photoUrl,
            String serverAuthCode,
            long expirationTime,
            String obfuscatedIdentifier,
            List<Scope> grantedScopes,
            String givenName,
            String familyName) {
        this.versionCode = versionCode;
        this.id = id;
        this.tokenId = tokenId;
        this.email = email;
        this.displayName = displayName;
        this.photoUrl = photoUrl;
        this.serverAuthCode = serverAuthCode;
        this.expirationTime = expirationTime;
        this.obfuscatedIdentifier = obfuscatedIdentifier;
        this.grantedScopes = grantedScopes;
        this.givenName = givenName;
        this.familyName = familyName;
    }

    /*
        Public
    */

    public static GoogleSignInAccount create(String id, String tokenId, String email,
            String displayName, String givenName, String familyName, Uri photoUrl,
            Long expirationTime, String obfuscatedIdentifier, Set<Scope> scopes) {
        return new GoogleSignInAccount(
                3,
                id,
                tokenId,
                email,
                displayName,
                photoUrl,
                null,
                expirationTime,
                Preconditions.checkNotEmpty(obfuscatedIdentifier),
                new ArrayList<>(Preconditions.checkNotNull(scopes)),
                givenName,
                familyName);
    }

    public static GoogleSignInAccount fromJsonString(String jsonString) throws JSONException {
        // A null or empty string returns null instead of throwing.
        if (TextUtils.isEmpty(jsonString)) {
            return null;
        }
        JSONObject json = new JSONObject(jsonString);
        String photoUrlString = json.optString("photoUrl");
        Uri photoUrl = !TextUtils.isEmpty(photoUrlString) ? Uri.parse(photoUrlString) : null;
        // getString also accepts the numeric value that toJsonString writes, and parseLong turns
        // it back into seconds. A missing key throws JSONException.
        long expirationTime = Long.parseLong(json.getString("expirationTime"));
        // Collected into a set, so duplicate scope strings in the array collapse to a single
        // Scope.
        HashSet<Scope> scopes = new HashSet<>();
        JSONArray scopeStrings = json.getJSONArray("grantedScopes");
        int scopeCount = scopeStrings.length();
        for (int i = 0; i < scopeCount; i++) {
            scopes.add(new Scope(scopeStrings.getString(i)));
        }
        GoogleSignInAccount account =
                create(
                        json.optString("id"),
                        json.has("tokenId") ? json.optString("tokenId") : null,
                        json.has("email") ? json.optString("email") : null,
                        json.has("displayName") ? json.optString("displayName") : null,
                        json.has("givenName") ? json.optString("givenName") : null,
                        json.has("familyName") ? json.optString("familyName") : null,
                        photoUrl,
                        expirationTime,
                        json.getString("obfuscatedIdentifier"),
                        scopes);
        // This must happen after create, because create always passes a null server auth code.
        // Since toJsonString never writes this key, a round trip through JSON leaves it null.
        account.serverAuthCode =
                json.has("serverAuthCode") ? json.optString("serverAuthCode") : null;
        return account;
    }

    public String getServerAuthCode() {
        return serverAuthCode;
    }

    public Set<Scope> getAllScopes() {
        // A new set is built on each call, so callers can change it freely without touching the
        // account.
        HashSet<Scope> scopes = new HashSet<>(grantedScopes);
        scopes.addAll(extraScopes);
        return scopes;
    }

    public Set<Scope> getGrantedScopes() {
        return new HashSet<>(grantedScopes);
    }

    public String getId() {
        return id;
    }

    public String getIdToken() {
        return tokenId;
    }

    public Account getAccount() {
        // With no email there is nothing to name an Account by, so the method returns null.
        if (email == null) {
            return null;
        }
        return new Account(email, "com.google");
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getEmail() {
        return email;
    }

    public String getFamilyName() {
        return familyName;
    }

    public String getGivenName() {
        return givenName;
    }

    public final String getObfuscatedIdentifier() {
        return obfuscatedIdentifier;
    }

    public Uri getPhotoUrl() {
        return photoUrl;
    }

    /** Counts as expired from 300 seconds before the expiration time on. */
    public boolean isExpired() {
        long expirationBufferSeconds = 300;
        // Example: with expirationTime 10000, a current time of 9700 s gives 9700 >= 9700, so the
        // account is expired. At 9699 s it is not.
        long currentTimeSeconds = clock.nowMillis() / 1000;
        return currentTimeSeconds >= expirationTime - expirationBufferSeconds;
    }

    @Override
    public boolean equals(Object other) {
        if (other == null) {
            return false;
        } else if (other == this) {
            return true;
        }
        if (!(other instanceof GoogleSignInAccount)) {
            return false;
        }
        GoogleSignInAccount otherAccount = (GoogleSignInAccount) other;
        // Only the identifier and the full scope set are compared, so two accounts that differ in
        // email, tokens or expiry are still equal.
        return ((otherAccount.getObfuscatedIdentifier().equals(this.getObfuscatedIdentifier()))
                && otherAccount.getAllScopes().equals(this.getAllScopes()));
    }

    @Override
    public int hashCode() {
        // Uses the same two inputs as equals, so equal accounts hash alike. The value is 527 +
        // h(id), then times 31 plus the scope-set hash.
        int acc = 527 + obfuscatedIdentifier.hashCode();
        acc = acc * 31 + this.getAllScopes().hashCode();
        return acc;
    }

    /*
        Helpers
    */

    /** Returns a serialized version of this object in the form of a JSON string. */
    public final String toJsonString() {
        JSONObject data = new JSONObject();
        try {
            // Null fields are left out rather than written as JSON null, which is what lets
            // fromJsonString's has checks turn them back into null.
            if (getId() != null) {
                data.put("id", getId());
            }
            if (getIdToken() != null) {
                data.put("tokenId", getIdToken());
            }
            if (getEmail() != null) {
                data.put("email", getEmail());
            }
            if (getDisplayName() != null) {
                data.put("displayName", getDisplayName());
            }
            if (getGivenName() != null) {
                data.put("givenName", getGivenName());
            }
            if (getFamilyName() != null) {
                data.put("familyName", getFamilyName());
            }
            Uri photoUrl = getPhotoUrl();
            if (photoUrl != null) {
                data.put("photoUrl", photoUrl.toString());
            }
            if (getServerAuthCode() != null) {
                data.put("serverAuthCode", getServerAuthCode());
            }
            data.put("expirationTime", expirationTime);
            data.put("obfuscatedIdentifier", obfuscatedIdentifier);

            // Granted scopes, sorted before writing
            JSONArray scopes = new JSONArray();
            // The scopes are sorted with ParcelableScopeComparator, so the array order follows
            // that comparator rather than the list's insertion order.
            Scope[] scopeArray = grantedScopes.toArray(new Scope[grantedScopes.size()]);
            Arrays.sort(scopeArray, ParcelableScopeComparator.INSTANCE);
            for (Scope scope : scopeArray) {
                scopes.put(scope.getScopeUri());
            }
            data.put("grantedScopes", scopes);
        } catch (JSONException e) {
            // Wrapped unchecked so the method does not have to declare JSONException.
            throw new RuntimeException(e);
        }

        // Never export the server auth code
        data.remove("serverAuthCode");
        // The result never contains serverAuthCode, because the key is removed just above even if
        // it was added.
        return data.toString();
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // beginObjectHeader returns the position that finishObjectHeader needs to close the
        // object, so every field write has to happen between the two calls.
        int base = ParcelWriter.beginObjectHeader(out);
        // Each value is tagged with its field number. Changing a number or reusing one changes the
        // encoded form that readers depend on.
        ParcelWriter.writeInt(out, 1, versionCode);
        ParcelWriter.writeString(out, 2, getId(), false);
        ParcelWriter.writeString(out, 3, getIdToken(), false);
        ParcelWriter.writeString(out, 4, getEmail(), false);
        ParcelWriter.writeString(out, 5, getDisplayName(), false);
        ParcelWriter.writeParcelable(out, 6, getPhotoUrl(), flags, false);
        ParcelWriter.writeString(out, 7, getServerAuthCode(), false);
        ParcelWriter.writeLong(out, 8, expirationTime);
        ParcelWriter.writeString(out, 9, obfuscatedIdentifier, false);
        ParcelWriter.writeTypedList(out, 10, grantedScopes, false);
        ParcelWriter.writeString(out, 11, getGivenName(), false);
        ParcelWriter.writeString(out, 12, getFamilyName(), false);
        ParcelWriter.finishObjectHeader(out, base);
    }
}
