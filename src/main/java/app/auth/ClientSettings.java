/*
 * Holds the account, scopes, per-API scope holders, popup view and gravity, and calling-package
 * details used to create a client. The constructor fills in defaults for null inputs and
 * precomputes allScopes as the union of the base scopes and the scopes of every ScopeHolder in the
 * per-API map. Builder collects an account, scopes, a class name and a package, then passes them
 * to this constructor with no per-API options. The only field that changes after construction is
 * clientSessionId.
 */
package app.auth;

import android.accounts.Account;
import android.view.View;

import androidx.collection.ArraySet;

import app.api.Api;
import app.api.Scope;
import app.signin.ClientOptions;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Configures the APIs and properties of the client to be created.
 */
public final class ClientSettings {
    public final Account account;
    public final Set<Scope> scopes;
    public final Map<Api<?>, ScopeHolder> optionsByApi;
    public final View view;
    public final int gravity;
    public final String callingPackageName;
    public final String clientClassName;
    public final ClientOptions options;
    public final Set<Scope> allScopes;
    public Integer clientSessionId;

    public ClientSettings(Account account, Set scopes, Map options, int gravityForPopups, View viewForPopups, String callingPackageName, String clientClassName, ClientOptions clientOptions, boolean isForAuthClient) {
        this.account = account;
        // The base scopes become a read-only view over the caller's set, or an empty set when
        // null.
        this.scopes = scopes == null ? Collections.emptySet() : Collections.unmodifiableSet(scopes);
        // The map is stored as given, not wrapped, so getScopesForApi sees later changes to it,
        // but allScopes does not.
        this.optionsByApi = options == null ? Collections.emptyMap() : options;
        this.view = viewForPopups;
        this.gravity = gravityForPopups;
        this.callingPackageName = callingPackageName;
        this.clientClassName = clientClassName;
        // A null ClientOptions falls back to ClientOptions.DEFAULT, so getOptions never returns
        // null.
        this.options = clientOptions == null ? ClientOptions.DEFAULT : clientOptions;
        // Example: base scopes {A} plus holders with {B} and {A, C} give allScopes {A, B, C}; the
        // HashSet drops the duplicate A.
        HashSet<Scope> allImpliedScopes = new HashSet<>(this.scopes);
        for (ScopeHolder optionalApiSettings : this.optionsByApi.values()) {
            allImpliedScopes.addAll(optionalApiSettings.scopes);
        }
        this.allScopes = Collections.unmodifiableSet(allImpliedScopes);
    }

    public final ClientOptions getOptions() {
        return this.options;
    }

    /**
     * Returns the read-only base set itself when the API has no holder or an empty one; otherwise
     * it returns a new mutable set that is the union of the two.
     */
    public Set<Scope> getScopesForApi(Api<?> api) {
        ScopeHolder scopeHolder = this.optionsByApi.get(api);
        if (scopeHolder == null || scopeHolder.scopes.isEmpty()) {
            return this.scopes;
        }
        HashSet<Scope> scopeSet = new HashSet<>(this.scopes);
        scopeSet.addAll(scopeHolder.scopes);
        return scopeSet;
    }

    public Account getAccountOrDefault() {
        if (this.account != null) {
            return this.account;
        }
        // When no account is set, a placeholder account of type "com.google" is built on every
        // call, so callers never get null.
        return new Account("<<default account>>", "com.google");
    }

    @Deprecated
    public String getAccountName() {
        if (this.account != null) {
            return this.account.name;
        }
        return null;
    }

    public final Integer getSessionId() {
        return this.clientSessionId;
    }

    public Set<Scope> getScopes() {
        return this.scopes;
    }

    public String getCallingPackageName() {
        return this.callingPackageName;
    }

    /**
     * Set after construction, and the only mutable state here; getSessionId returns null until
     * this is called.
     */
    public final void setClientSessionId(Integer clientSessionId) {
        this.clientSessionId = clientSessionId;
    }

    public final String getClientClassName() {
        return this.clientClassName;
    }

    public int getGravity() {
        return this.gravity;
    }

    public Account getAccount() {
        return this.account;
    }

    public Set<Scope> getAllScopes() {
        return this.allScopes;
    }

    public View getView() {
        return this.view;
    }

    /**
     * Produces settings with no per-API options, gravity 0 and no popup view, so the built
     * allScopes matches the added scopes.
     */
    public static final class Builder {
        public Account account;
        public String callingPackage;
        public String clientClassName;
        public ArraySet<Scope> scopes;
        /**
         * Always ClientOptions.DEFAULT, since no setter replaces it.
         */
        public final ClientOptions options = ClientOptions.DEFAULT;

        public final Builder setAccount(Account account) {
            this.account = account;
            return this;
        }

        public final Builder addScopes(Collection<Scope> scopeSet) {
            // The scope set is created lazily, so build passes null when addScopes was never
            // called and the constructor substitutes an empty set.
            if (this.scopes == null) {
                this.scopes = new ArraySet<>();
            }
            this.scopes.addAll(scopeSet);
            return this;
        }

        public final Builder setClientClassName(String className) {
            this.clientClassName = className;
            return this;
        }

        public Builder setCallingPackage(String calleePackageName) {
            this.callingPackage = calleePackageName;
            return this;
        }

        public ClientSettings build() {
            return new ClientSettings(this.account, this.scopes, null, 0, null, this.callingPackage, this.clientClassName, this.options, false);
        }
    }
}
