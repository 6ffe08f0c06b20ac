/*
 * Gives the AuthClient base this service's identity: the start action and interface name it binds
 * by, the proxy it wraps the returned binder in, and the options bundle it sends as extras.
 */
package app.drive.internal;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import app.api.ApiManager;
import app.auth.AuthClient;
import app.auth.ClientSettings;
import credentials.client.ServiceProxy;

/**
 * The drive service's client, as the drive client factories build it: it binds the services app
 * and sends its options bundle with the service request.
 */
public final class DriveClientImpl extends AuthClient {
    public final Bundle options;

    public DriveClientImpl(Context context, Looper looper, ClientSettings settings, ApiManager.Callbacks callbacks,
            ApiManager.ResultCallbacks resultCallbacks, Bundle options) {
        super(context, looper, 11, settings, callbacks, resultCallbacks);
        this.options = options;
    }

    @Override
    public final IInterface createServiceInterface(IBinder binder) {
        // A null binder gives null rather than a proxy. Otherwise the proxy is tied to the same
        // interface name that getServiceName returns, so the two must change together.
        return binder == null ? null : new ServiceProxy(binder, getServiceName());
    }

    @Override
    public final String getStartServiceAction() {
        return "com.google.android.gms.drive.ApiService.START";
    }

    @Override
    public final String getServiceName() {
        return "com.google.android.gms.drive.internal.IDriveService";
    }

    @Override
    public final Bundle createExtras() {
        // The bundle stored at construction is returned itself, so any later change to it reaches
        // the request.
        return this.options;
    }
}
