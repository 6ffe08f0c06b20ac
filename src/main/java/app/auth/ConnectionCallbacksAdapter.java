/*
 * Lets a listener written against api.manager.ConnectionCallbacks be registered wherever a
 * ServiceClient expects its own callback interface. Each call passes its argument through
 * unchanged, and the adapter keeps no state of its own.
 */
package app.auth;

import android.os.Bundle;

import api.manager.ConnectionCallbacks;

/**
 * Forwards calls to ConnectionCallbacks, with onConnected2 mapped to onConnected.
 */
public final class ConnectionCallbacksAdapter implements ServiceClient.ConnectionCallbacks {
    public final ConnectionCallbacks callbacks;

    public ConnectionCallbacksAdapter(ConnectionCallbacks connectionCallbacks) {
        this.callbacks = connectionCallbacks;
    }

    @Override
    public final void onConnectionSuspended(int cause) {
        this.callbacks.onConnectionSuspended(cause);
    }

    @Override
    public final void onConnected2(Bundle bundle) {
        this.callbacks.onConnected(bundle);
    }
}
