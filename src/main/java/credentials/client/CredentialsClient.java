/*
 * Client for the remote credentials service. It supplies the base AuthClient with the service's
 * start action, interface descriptor and minimum package version, and it wraps the returned
 * binder. Its options are built once at construction with a fresh random nonce per client and are
 * sent as connection extras.
 */
package credentials.client;

import auth.AuthApi.CredentialsOptions;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import app.api.ApiManager;
import app.auth.AuthClient;
import app.auth.ClientSettings;

public final class CredentialsClient extends AuthClient {
    public final CredentialsOptions settings2;

    public CredentialsClient(Context context, Looper looper,
                             ClientSettings clientSettings,
                             CredentialsOptions credentialsSettings,
                             ApiManager.Callbacks cb, ApiManager.ResultCallbacks verfCb) {
        super(context, looper, 68, clientSettings, cb, verfCb);

        // Missing options fall back to the defaults, so the builder below never receives null.
        if (credentialsSettings == null) {
            credentialsSettings = CredentialsOptions.DEFAULT;
        }

        settings2 = new CredentialsOptions.Builder(credentialsSettings).setNonce(NonceGenerator.generateNonce()).build();
    }

    @Override
    public final int getMinApkVersion() {
        return 12800000;
    }

    @Override
    public final IInterface createServiceInterface(IBinder iBinder) {
        // A null binder yields no interface.
        if (iBinder == null) {
            return null;
        }

        IInterface iInterface = iBinder.queryLocalInterface("com.google.android.gms.auth.api.credentials.internal.ICredentialsService");

        // An in-process implementation is used directly, while a remote binder is wrapped in an
        // EventSender proxy.
        if (iInterface instanceof CredentialsService) {
            return (CredentialsService) iInterface;
        } else {
            return new EventSender(iBinder);
        }
    }

    @Override
    public final String getStartServiceAction() {
        return "com.google.android.gms.auth.api.credentials.service.START";
    }

    @Override
    public final String getServiceName() {
        return "com.google.android.gms.auth.api.credentials.internal.ICredentialsService";
    }

    @Override
    public final Bundle createExtras() {
        // The extras come from the options built in the constructor, so they carry the same nonce
        // on every connection of this client.
        return settings2.toBundle();
    }
}
