/*
 * Api.Client that binds to an Android service and reports connection changes through the supplied
 * callbacks. The service is chosen either by an explicit component or by package plus action.
 * startConnection issues bindService and reports a failed bind through failureCallback. The
 * ServiceConnection callbacks post onto the handler, so binder and connecting change only on the
 * handler's thread, and checkHandlerThread enforces this for the state methods. A non-null binder
 * means connected. The client needs no account and has no scopes or features, and several
 * interface hooks do nothing.
 */
package api.manager;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.IBinder;

import java.util.Collections;
import java.util.Set;

import app.api.Api;
import app.api.Scope;
import app.auth.AccountAccessor;
import app.auth.BaseGmsClient;
import app.auth.Preconditions;
import app.auth.ServiceConnectionManager;

import util.misc.Feature;
import util.misc.StatusCode;

public final class ServiceBrokerClient implements Api.Client, ServiceConnection {

    public Context context;
    public Handler handler;

    public ComponentName componentName;
    public String packageName;
    public String action;

    public ConnectionCallbacks connectionCallbacks;
    public StatusCallback failureCallback;

    public IBinder binder;
    public String disconnectReason;
    public boolean connecting;
    public String pendingPackage;

    public ServiceBrokerClient(Context context, Looper looper, String packageName, String action,
            ComponentName componentName, ConnectionCallbacks connectionCallbacks, StatusCallback failureCallback) {
        this.context = context;
        this.handler = new Handler(looper);
        this.packageName = packageName;
        this.action = action;
        this.componentName = componentName;
        this.connectionCallbacks = connectionCallbacks;
        this.failureCallback = failureCallback;
    }

    public final void setPendingPackage(String pendingPackage) {
        this.pendingPackage = pendingPackage;
    }

    /**
     * Throws unless called on the looper thread given at construction, which keeps connecting and
     * binder confined to one thread.
     */
    public final void checkHandlerThread() {
        if (Thread.currentThread() != this.handler.getLooper().getThread()) {
            throw new IllegalStateException(
                    "This method should only run on the NonGmsServiceBrokerClient's handler thread.");
        }
    }

    @Override
    public final boolean isConnecting() {
        checkHandlerThread();
        return this.connecting;
    }

    @Override
    public final String getDisconnectReason() {
        return this.disconnectReason;
    }

    @Override
    public final String getConnectedPackage() {
        // An explicit package wins. Otherwise the component's package is used, so one of the two
        // must be set.
        if (this.packageName != null) {
            return this.packageName;
        }
        Preconditions.checkNotNull(this.componentName);
        return this.componentName.getPackageName();
    }

    @Override
    public final boolean requiresAccount() {
        return false;
    }

    @Override
    public final void startConnection(BaseGmsClient.ConnectResultListener callback) {
        checkHandlerThread();
        String.valueOf(this.binder);
        // An existing binding is dropped first, with any exception ignored, so a second connect
        // replaces the old binding.
        if (isConnected()) {
            try {
                disconnectWithReason("connect() called when already connected");
            } catch (Exception ignored) {
                // ignore expected exceptions.
            }
        }
        try {
            Intent bindIntent = new Intent();
            // An explicit component takes priority over package plus action when the bind intent
            // is built.
            if (this.componentName != null) {
                bindIntent.setComponent(componentName);
            } else {
                bindIntent.setPackage(this.packageName).setAction(this.action);
            }
            // bindService returns false when no binding was made. In that case connecting stays
            // false and the failure branch below runs.
            connecting = context.bindService(bindIntent, this, ServiceConnectionManager.getClientVersion());
        } catch (SecurityException e) {
            this.connecting = false;
            this.binder = null;
            throw e;
        }
        if (!this.connecting) {
            this.binder = null;
            // The failure goes to failureCallback as a StatusCode, and no exception is thrown in
            // this case.
            this.failureCallback.onResult(new StatusCode(16));
        }

        String.valueOf(this.binder);
    }

    @Override
    public final int getMinApkVersion() {
        return 0;
    }

    @Override
    public final void disconnectWithReason(String reason) {
        checkHandlerThread();
        this.disconnectReason = reason;
        disconnect();
    }

    @Override
    public final void disconnect() {
        checkHandlerThread();
        String.valueOf(this.binder);
        // unbindService throws IllegalArgumentException when no binding is registered, so
        // disconnecting a client that is not bound does nothing.
        try {
            this.context.unbindService(this);
        } catch (IllegalArgumentException ignored) {
        }
        this.connecting = false;
        this.binder = null;
    }

    @Override
    public final void onServiceConnected(ComponentName name, final IBinder binder) {
        // Posted so the fields change only on the handler thread. binder is set before onConnected
        // is called, so isConnected already returns true inside that callback. The hint passed is
        // an empty Bundle.
        this.handler.post(() -> {
            connecting = false;
            ServiceBrokerClient.this.binder = binder;
            String.valueOf(binder);
            Bundle connectionHint = new Bundle();
            ServiceBrokerClient.this.connectionCallbacks.onConnected(connectionHint);
        });
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        this.handler.post(() -> {
            ServiceBrokerClient.this.connecting = false;
            ServiceBrokerClient.this.binder = null;
            // Clears the binder first so that isConnected is false when onConnectionSuspended
            // receives 1.
            ServiceBrokerClient.this.connectionCallbacks.onConnectionSuspended(1);
        });
    }

    @Override
    public final boolean isConnected() {
        checkHandlerThread();
        return this.binder != null;
    }

    @Override
    public final Set<Scope> getScopes() {
        return Collections.emptySet();
    }

    @Override
    public final void getRemoteService(AccountAccessor accountAccessor, Set<Scope> scopes) {
    }

    @Override
    public final Feature[] getConnectionFeatures() {
        return new Feature[0];
    }

    @Override
    public final void runCallback(BaseGmsClient.Callback callback) {
    }

    @Override
    public final boolean shouldRetry() {
        return false;
    }
}
