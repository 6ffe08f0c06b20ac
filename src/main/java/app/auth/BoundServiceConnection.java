/*
 * Tracks one binding to a remote service, shared by every client ServiceConnection registered in
 * its map, for a ConnectionManager that supplies the context, bind proxy, handler, lock and unbind
 * delay. bind starts the binding and posts a delayed handler message keyed by the request. The
 * system callbacks run under the manager's lock, cancel that message, record the binder and
 * component, fan out to each registered connection and update state. unbind cancels the message
 * and releases the binding. State is 2 when idle, 3 while a bind is pending and 1 once connected.
 */
package app.auth;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Message;
import android.os.StrictMode;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;

import app.util2.SdkChecks;

public final class BoundServiceConnection implements android.content.ServiceConnection, ConnectionListener {
    /**
     * Key of this binding and also the object of the delayed handler message, so removeMessages(1,
     * request) cancels only this binding's message.
     */
    public final ConnectionKey request;
    /**
     * Keys are the client connections used for lookup and removal, while the mapped values receive
     * the connect and disconnect callbacks; adding an existing key replaces its value.
     */
    public final Map connections;
    public int state;
    public boolean bound;
    public IBinder service;
    public ComponentName componentName;
    public final ConnectionManager client;

    public BoundServiceConnection(ConnectionManager conManager, ConnectionKey key) {
        client = conManager;
        request = key;
        connections = new HashMap();
        state = 2;
    }

    public final boolean isBound() {
        return bound;
    }

    public final void bind(String action, Executor executor) {
        state = 3;
        // The current VM policy is saved so the finally block restores it whether binding
        // succeeds, fails or throws; on API 31 and later unsafe intent launches are permitted only
        // around this bind call.
        StrictMode.VmPolicy vmPolicy = StrictMode.getVmPolicy();
        if (SdkChecks.isApi31OrLater()) {
            StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder(vmPolicy).permitUnsafeIntentLaunch().build());
        }
        try {
            bound = ConnectionManager.getServiceProxy(client).bindService(ConnectionManager.getContext(client), action, request.getPackageName(ConnectionManager.getContext(client)), this, 4225, executor);
            if (bound) {
                // Message 1 for this request fires after the manager's unbind delay unless the
                // service connects, disconnects or is unbound first, since each of those removes
                // it.
                Message message = ConnectionManager.getHandler(client).obtainMessage(1, request);
                ConnectionManager.getHandler(client).sendMessageDelayed(message, ConnectionManager.getUnbindDelay(client));
                return;
            }
            // A failed bind returns to state 2 and still releases the registration; an
            // IllegalArgumentException from that unbind is ignored.
            state = 2;
            try {
                ConnectionManager.getServiceProxy(client).unbind(ConnectionManager.getContext(client), this);
            } catch (IllegalArgumentException e) {
                // Nothing.
            }
        } finally {
            StrictMode.setVmPolicy(vmPolicy);
        }
    }

    public final IBinder getService() {
        return service;
    }

    public final ComponentName getComponentName() {
        return componentName;
    }

    public final boolean containsConnection(ServiceConnection serviceConnection) {
        return connections.containsKey(serviceConnection);
    }

    public final void unbind(String str) {
        ConnectionKey key = request;
        ConnectionManager.getHandler(client).removeMessages(1, key);
        ConnectionManager.getServiceProxy(client).unbind(ConnectionManager.getContext(client), this);
        bound = false;
        state = 2;
    }

    public final void removeConnection(ServiceConnection serviceConnection, String str) {
        connections.remove(serviceConnection);
    }

    @Override
    public final void onBindingDied(ComponentName componentName) {
        onServiceDisconnected(componentName);
    }

    @Override
    public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        ConnectionManager connectionManager = client;
        synchronized (ConnectionManager.getLock(connectionManager)) {
            ConnectionManager.getHandler(client).removeMessages(1, request);
            service = iBinder;
            this.componentName = componentName;
            for (ServiceConnection connection : (Collection<ServiceConnection>) connections.values()) {
                connection.onServiceConnected(componentName, iBinder);
            }
            // State becomes 1 only after every registered connection has been given the binder.
            state = 1;
        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName componentName) {
        ConnectionManager connectionManager = client;
        synchronized (ConnectionManager.getLock(connectionManager)) {
            ConnectionManager.getHandler(client).removeMessages(1, request);
            service = null;
            this.componentName = componentName;
            for (ServiceConnection connection : (Collection<ServiceConnection>) connections.values()) {
                connection.onServiceDisconnected(componentName);
            }
            state = 2;
        }
    }

    public final int getState() {
        return state;
    }

    public final void addConnection(ServiceConnection serviceConnection, ServiceConnection serviceConnection2, String str) {
        connections.put(serviceConnection, serviceConnection2);
    }

    public final boolean isConnectionsEmpty() {
        return connections.isEmpty();
    }
}
