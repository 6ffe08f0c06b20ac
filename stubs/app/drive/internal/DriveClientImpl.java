// Stand-in for the drive SDK's service client, which the first commit lacks and whose service (on
// the device's services app) can't be had. The drive client factories build it; it holds what they
// hand it, never connects, and reports each connection attempt as failed (code 8, the failure the
// project's BaseOperation reports when no service answers).
package app.drive.internal;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;

import app.api.ApiManager;
import app.api.Api;
import app.api.Scope;
import app.auth.AccountAccessor;
import app.auth.BaseGmsClient;
import app.auth.ClientSettings;

import java.util.Collections;
import java.util.Set;

import util.misc.Feature;
import util.misc.StatusCode;

public final class DriveClientImpl implements Api.Client {
    public final Context context;
    public final Looper looper;
    public final ClientSettings settings;
    public final ApiManager.Callbacks callbacks;
    public final ApiManager.ResultCallbacks resultCallbacks;
    public final Bundle options;
    public String disconnectReason;

    public DriveClientImpl(Context context, Looper looper, ClientSettings settings, ApiManager.Callbacks callbacks,
            ApiManager.ResultCallbacks resultCallbacks, Bundle options) {
        this.context = context;
        this.looper = looper;
        this.settings = settings;
        this.callbacks = callbacks;
        this.resultCallbacks = resultCallbacks;
        this.options = options;
    }

    @Override public void runCallback(BaseGmsClient.Callback callback) { }
    @Override public void disconnectWithReason(String reason) { disconnectReason = reason; }
    @Override public void startConnection(BaseGmsClient.ConnectResultListener listener) { listener.onConnectResult(new StatusCode(8)); }
    @Override public String getDisconnectReason() { return disconnectReason; }
    @Override public void getRemoteService(AccountAccessor accountAccessor, Set<Scope> serverScopes) { }
    @Override public Feature[] getConnectionFeatures() { return new Feature[0]; }
    @Override public int getMinApkVersion() { return 0; }
    @Override public boolean isConnecting() { return false; }
    @Override public boolean shouldRetry() { return false; }
    @Override public void disconnect() { }
    @Override public boolean isConnected() { return false; }
    @Override public boolean requiresAccount() { return false; }
    @Override public Set<Scope> getScopes() { return Collections.emptySet(); }
    @Override public String getConnectedPackage() { return null; }
}
