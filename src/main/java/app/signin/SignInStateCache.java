/*
 * Process-wide cache of the last signed-in account and its options, loaded from
 * SignInClientManager storage when first created. Every accessor is synchronized. Writers update
 * storage first and then the in-memory fields, so reads after setAccountAndOptions or clear match
 * what storage holds.
 */
package app.signin;

import android.content.Context;

import app.auth2.GoogleSignInAccount;
import app.auth2.SignInOptions;

public final class SignInStateCache {
    
    public GoogleSignInAccount account;
    public SignInClientManager storage;
    public SignInOptions options;
    public static SignInStateCache instance;

    public SignInStateCache(Context context) {
        this.storage = SignInClientManager.getInstance(context);
        this.account = storage.getSavedAccount();
        this.options = storage.getSavedOptions();
    }

    public static synchronized SignInStateCache getInstance(Context context) {
        // Using the application context keeps the singleton from holding a shorter-lived context.
        return getSharedInstance(context.getApplicationContext());
    }

    /**
     * Only the first caller's context is used for loading. Later calls return the existing
     * instance and ignore their argument.
     */
    public static synchronized SignInStateCache getSharedInstance(Context context) {
        SignInStateCache result;
        if (instance == null) {
            result = new SignInStateCache(context);
            instance = result;
        } else {
            result = instance;
        }
        return result;
    }

    public final synchronized GoogleSignInAccount getAccount() {
        return this.account;
    }

    public final synchronized void setAccountAndOptions(SignInOptions options, GoogleSignInAccount account) {
        // Storage is written before the fields, so if saving throws, the cached values stay
        // unchanged.
        this.storage.saveAccountAndOptions(account, options);
        this.account = account;
        this.options = options;
    }

    public final synchronized SignInOptions getOptions() {
        return this.options;
    }

    public final synchronized void clear() {
        // Storage is cleared before the fields, so a failure there leaves the cached account in
        // place.
        this.storage.clear();
        this.account = null;
        this.options = null;
    }
}
