/*
 * Carries one request to connect to a remote service across a Parcel: version, service id, flags,
 * caller package, binder, account, scopes, extras, two feature lists and session values. The
 * constructor normalises its input so scopes, extras and both feature arrays are never null, and
 * for versions below 2 it turns the passed binder into an account through an account accessor.
 * Parcel reading and writing are both handled by GetServiceRequestCreator.
 */
package app.auth;

import android.accounts.Account;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import app.api.Scope;
import safeparcel.AbstractSafeParcelable;
import util.misc.Feature;

/*
 * Parcelable request for a connection to a remote service.
 */
public class GetServiceRequest extends AbstractSafeParcelable {
    /**
     * Parcel layout and reading both live in GetServiceRequestCreator; writeToParcel only delegates to it.
     */
    public static final Parcelable.Creator<GetServiceRequest> CREATOR = new GetServiceRequestCreator();

    public final int version;

    public final int serviceId;

    public final int sessionFlags;

    public final String sessionToken;

    public boolean restricted;

    public String packageName;

    public final int flags;
    /**
     * Stored only for version 2 and later; for older versions binder stays null and account is
     * whatever was read through the binder, or null when no binder was passed.
     */
    public IBinder binder;
    public Account account;
    public Scope[] scopes;
    public Bundle extras;
    public Feature[] features;
    public Feature[] extraFeatures;

    public final boolean includeAuth;

    /**
     * Shared zero-length arrays substituted for null scopes and features; having no elements, they
     * can be reused by every instance.
     */
    public static final Scope[] EMPTY_SCOPES = new Scope[0];
    public static final Feature[] EMPTY_FEATURES = new Feature[0];

    public GetServiceRequest(
            int version,
            int serviceId,
            int flags,
            String packageName,
            IBinder binder,
            Scope[] scopes,
            Bundle extras,
            Account account,
            Feature[] features,
            Feature[] extraFeatures,
            boolean includeAuth,
            int sessionFlags,
            boolean restricted,
            String sessionToken) {
        // After these defaults the arrays and extras are never null, so readers can iterate them
        // without checks; extras gets a fresh empty Bundle per request.
        if (scopes == null) {
            scopes = EMPTY_SCOPES;
        }
        if (extras == null) {
            extras = new Bundle();
        }
        if (features == null) {
            features = EMPTY_FEATURES;
        }
        if (extraFeatures == null) {
            extraFeatures = EMPTY_FEATURES;
        }
        this.version = version;
        this.serviceId = serviceId;
        this.flags = flags;
        if ("com.google.android.gms".equals(packageName)) {
            this.packageName = "com.google.android.gms";
        } else {
            this.packageName = packageName;
        }
        // Older request versions pass an account accessor binder instead of the account itself.
        if (version < 2) {
            // The account argument is ignored in this branch, and a null binder yields a null
            // account.
            this.account = binder != null ? AccountHelper.getAccount(AccountAccessor.Stub.asInterface(binder)) : null;
        } else {
            this.binder = binder;
            this.account = account;
        }
        this.scopes = scopes;
        this.extras = extras;
        this.features = features;
        this.extraFeatures = extraFeatures;
        this.includeAuth = includeAuth;
        this.sessionFlags = sessionFlags;
        this.restricted = restricted;
        this.sessionToken = sessionToken;
    }

    public final String getSessionToken() {
        return sessionToken;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // Field ids and order are defined by GetServiceRequestCreator, which must also read them back.
        GetServiceRequestCreator.writeConfig(this, parcel, i);
    }
}
