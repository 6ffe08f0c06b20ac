/*
 * Base class for API clients that work on behalf of an account. It wraps the connection and
 * failure callbacks in adapters before handing them to BaseGmsClient, and it takes the account and
 * scope set from ClientSettings during construction. Scopes are validated once, through the
 * overridable expandScopes hook, and then stored. getScopes exposes them only when
 * requiresAccount() is true, while getScopes2 always returns the stored set.
 */
package app.auth;

import android.accounts.Account;
import android.content.Context;
import android.os.IInterface;
import android.os.Looper;

import java.util.Collections;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.Executor;

import api.manager.StatusCallback;

import app.api.Api;
import app.api.ApiManager;
import app.api.Scope;

import util.misc.ApiAvailability;

public abstract class AuthClient<T extends IInterface> extends BaseGmsClient<T> implements Api.Client {
    public final Set scopes;
    public final Account account;
    public final ClientSettings settings;

    @Deprecated
    public AuthClient(final Context context, final Looper looper, final int n, final ClientSettings clientSettings, final ApiManager.Callbacks callbacks, final ApiManager.ResultCallbacks resultCallbacks) {
        // This deprecated overload only casts the callback objects to the newer callback types and
        // delegates to the next constructor.
        this(context, looper, n, clientSettings, (api.manager.ConnectionCallbacks)callbacks, (StatusCallback)resultCallbacks);
    }

    public AuthClient(final Context context, final Looper looper, final int n, final ClientSettings clientSettings, final api.manager.ConnectionCallbacks callbacks, final StatusCallback resultCallbacks) {
        // Null callbacks are rejected here by checkNotNull, although the full constructor below
        // accepts null and then passes null adapters to the superclass.
        this(context, looper, ServiceConnectionManager.getInstance(context), ApiAvailability.getInstance(), n, clientSettings, Preconditions.checkNotNull(callbacks), Preconditions.checkNotNull(resultCallbacks));
    }
    
    public AuthClient(final Context context, final Looper looper, final ServiceConnectionManager serviceConnectionManager, final ApiAvailability mClock, final int n, final ClientSettings mSettings, final api.manager.ConnectionCallbacks mCallbacks, final StatusCallback mCallbacks2) {
        super(context, looper, serviceConnectionManager, mClock, n, ((mCallbacks == null) ? null : new ConnectionCallbacksAdapter(mCallbacks)), ((mCallbacks2 == null) ? null : new ForwardingCallbacks(mCallbacks2)), mSettings.getClientClassName());
        this.settings = mSettings;
        this.account = mSettings.getAccount();
        // expandScopes is called while the object is still being constructed, so a subclass
        // override runs before that subclass's own fields are assigned and must not rely on them.
        this.scopes = this.validateScopes(mSettings.getAllScopes());
    }
    
    @Override 
    public Executor getConnectionExecutor() {
        return null;
    }
    
    @Override 
    public final Account getAccount() {
        return this.account;
    }
    
    @Override 
    public Set<Scope> getScopes() {
        if (this.requiresAccount()) {
            return this.scopes;
        }
        return Collections.emptySet();
    }
    
    /**
     * Expansion may only keep or drop scopes: every scope returned by expandScopes must already be
     * in the input set. For example, input {A,B} that expands to {A} passes, while an expansion to
     * {A,C} throws IllegalStateException. The returned set, which may be smaller than the input,
     * is what gets stored.
     */
    public final Set validateScopes(final Set set) {
        final Set expandScopes = this.expandScopes(set);
        final Iterator<Scope> iterator = ((Set<Scope>)expandScopes).iterator();
        while (iterator.hasNext()) {
            final Scope scope = iterator.next();
            if (!set.contains(scope)) {
                throw new IllegalStateException("Expanding scopes is not permitted, use implied scopes instead");
            }
        }
        return expandScopes;
    }
    
    @Override 
    public final Set<Scope> getScopes2() {
        return this.scopes;
    }
    
    public final ClientSettings getClientSettings() {
        return this.settings;
    }
    
    public Set<Scope> expandScopes(final Set<Scope> set) {
        return set;
    }
}
