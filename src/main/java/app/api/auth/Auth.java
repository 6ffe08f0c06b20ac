/*
 * Defines the sign-in API as a key that identifies its client and a builder that creates
 * SignInServiceClient instances from the settings and options it is given.
 */
package app.api.auth;

import android.content.Context;
import android.os.Looper;

import api.manager.ConnectionCallbacks;
import api.manager.StatusCallback;
import app.api.Api;
import app.api.ApiManager;
import app.auth.ClientSettings;
import app.auth2.SignInOptions;
import app.signin.SignInServiceClient;

/** The account sign-in API: its clients are SignInServiceClients. */
public final class Auth {
    public static final Api.ClientKey<SignInServiceClient> SIGN_IN_CLIENT_KEY = new Api.ClientKey<>();

    /**
     * Built once at class load; the builder's method runs each time a client for this API is
     * built.
     */
    public static final Api<SignInOptions> GOOGLE_SIGN_IN_API = new Api<>("Auth.GOOGLE_SIGN_IN_API",
            new Api.ClientBuilder<SignInServiceClient, SignInOptions>() {
                @Override
                public SignInServiceClient buildClient(Context context, Looper looper, ClientSettings settings,
                        SignInOptions options, ConnectionCallbacks callbacks, StatusCallback onFailedListener) {
                    // The callbacks are cast to ApiManager's types, so callers must pass listeners
                    // that implement ApiManager.Callbacks and ApiManager.ResultCallbacks, or a
                    // ClassCastException follows.
                    return new SignInServiceClient(context, looper, settings, options, (ApiManager.Callbacks) callbacks,
                            (ApiManager.ResultCallbacks) onFailedListener);
                }
            }, SIGN_IN_CLIENT_KEY);

    /**
     * No instances are made; only the static members are used.
     */
    private Auth() {
    }
}
