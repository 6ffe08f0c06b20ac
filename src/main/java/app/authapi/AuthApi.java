/*
 * Registers the auth proxy API under the name "Auth.PROXY_API" with a client key and a builder.
 * The builder turns the generic connection arguments into an AuthServiceClient.
 */
package app.authapi;

import android.content.Context;
import android.os.Looper;

import api.manager.ConnectionCallbacks;
import api.manager.StatusCallback;
import app.api.Api;
import app.api.ApiManager;
import app.auth.ClientSettings;
import gms.auth.AuthServiceClient;

/** The auth proxy API: its clients are AuthServiceClients. */
public final class AuthApi {
    public static final Api.ClientKey<AuthServiceClient> CLIENT_KEY = new Api.ClientKey<>();

    public static final Api<JsonUtil> API = new Api<>("Auth.PROXY_API", new Api.ClientBuilder<AuthServiceClient, JsonUtil>() {
        @Override
        public AuthServiceClient buildClient(Context context, Looper looper, ClientSettings settings, JsonUtil options,
                ConnectionCallbacks callbacks, StatusCallback onFailedListener) {
            // These casts require the callbacks to really be ApiManager.Callbacks and
            // ApiManager.ResultCallbacks; any other implementation throws ClassCastException here.
            return new AuthServiceClient(context, looper, settings, options, (ApiManager.Callbacks) callbacks,
                    (ApiManager.ResultCallbacks) onFailedListener);
        }
    }, CLIENT_KEY);

    private AuthApi() {
    }
}
