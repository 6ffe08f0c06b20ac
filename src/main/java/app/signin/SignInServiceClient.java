/*
 * Connection client for the remote sign-in service. Its constructor copies the caller's options,
 * or starts empty, stamps a fresh log session id and adds every scope from the client settings.
 * The result is frozen in signInOptions, which SignInClient sends with each sign-in.
 * createServiceInterface turns the bound IBinder into an ISignInService and prefers an in-process
 * implementation over a proxy.
 */
package app.signin;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import app.api.ApiManager;
import app.api.Scope;
import app.auth.AuthClient;
import app.auth.ClientSettings;
import app.auth2.SignInOptions;
import credentials.client.NonceGenerator;

public final class SignInServiceClient extends AuthClient {

    public final SignInOptions signInOptions;

    public SignInServiceClient(Context context, Looper looper, ClientSettings settings, SignInOptions options, ApiManager.Callbacks callbacks, ApiManager.ResultCallbacks resultCallbacks) {
        super(context, looper, 91, settings, callbacks, resultCallbacks);

        // A null options argument starts from a default builder instead of failing.
        SignInOptions.Builder builder = options != null ? new SignInOptions.Builder(options) : new SignInOptions.Builder();
        
        // A new nonce is generated for each client instance, so each connection gets its own
        // session id.
        builder.setLogSessionId(NonceGenerator.generateNonce());
        
        // When the settings hold no scopes, the options stay as copied.
        if (!settings.getAllScopes().isEmpty()) {
            for (Scope scope : settings.getAllScopes()) {
                builder.requestScopes(scope);
            }
        }
        this.signInOptions = builder.build();
    }

    @Override
    public final int getMinApkVersion() {
        return 12451000;
    }

    @Override
    public final IInterface createServiceInterface(IBinder binder) {
        // A null binder yields null rather than a proxy.
        if (binder == null) {
            return null;
        }
        // queryLocalInterface returns the local object when the binder lives in this process,
        // which avoids parcel marshalling. Otherwise a proxy is built.
        IInterface iface = binder.queryLocalInterface("com.google.android.gms.auth.api.signin.internal.ISignInService");
        if (iface instanceof ISignInService) {
            return (ISignInService) iface;
        }
        return new SignInServiceProxy(binder);
    }

    @Override
    public final String getStartServiceAction() {
        return "com.google.android.gms.auth.api.signin.service.START";
    }

    @Override
    public final String getServiceName() {
        return "com.google.android.gms.auth.api.signin.internal.ISignInService";
    }

    public final SignInOptions getOptions() {
        return this.signInOptions;
    }
}
