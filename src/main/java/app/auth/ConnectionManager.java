/*
 * Shares one BoundServiceConnection per ConnectionKey among many clients. bindServiceImpl creates
 * and binds a new entry or joins an existing one. unbindService removes one client's connection;
 * when the last one leaves, it queues a delayed message 0 whose object is the key. All map access
 * happens under the map's own monitor, which getLock hands out to code outside this class.
 */
package app.auth;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;

import handler.MainLooperHandler;

/**
 * Keeps one binding per ConnectionKey and shares it between the clients that bind that key. A
 * binding that no client uses any more is unbound after a delay (message 0); a bind whose
 * callback doesn't come in time is reported as disconnected (message 1).
 */
public final class ConnectionManager extends ServiceConnectionManager implements ClientCallback {
    /**
     * How long an unused binding stays before message 0 is handled; a rebind that removes the
     * message within this window keeps the binding.
     */
    private static final long UNBIND_DELAY_MS = 5000;
    private static final long BIND_TIMEOUT_MS = 300000;

    private final Map<ConnectionKey, BoundServiceConnection> connections = new HashMap<>();
    private final Context context;
    private final Handler handler;
    private final Executor defaultExecutor;

    public ConnectionManager(Context context, Looper looper, Executor executor) {
        this.context = context;
        this.handler = new MainLooperHandler(looper, new SupervisorMessageHandler(this, this));
        this.defaultExecutor = executor;
    }

    public static ConnectionManager getServiceProxy(ConnectionManager manager) {
        return manager;
    }

    public static Context getContext(ConnectionManager manager) {
        return manager.context;
    }

    public static Handler getHandler(ConnectionManager manager) {
        return manager.handler;
    }

    public static long getUnbindDelay(ConnectionManager manager) {
        return BIND_TIMEOUT_MS;
    }

    /**
     * Returns the connections map itself, the monitor that bindServiceImpl and unbindService
     * synchronize on; other code must hold it too before reading or changing the map.
     */
    public static Object getLock(ConnectionManager manager) {
        return manager.connections;
    }

    public static Map<ConnectionKey, BoundServiceConnection> getConnections(ConnectionManager manager) {
        return manager.connections;
    }

    /** Binds {@code intent}; on an executor when one is given. */
    public boolean bindService(Context context, String clientName, Intent intent, ServiceConnection connection,
            int flags, Executor executor) {
        // With an executor, uses the bindService overload that runs the connection callbacks on
        // that executor; otherwise the callbacks arrive on the main thread.
        return executor != null ? context.bindService(intent, flags, executor, connection)
                : context.bindService(intent, connection, flags);
    }

    public void unbind(Context context, ServiceConnection connection) {
        context.unbindService(connection);
    }

    @Override
    public boolean bindServiceImpl(ConnectionKey key, ServiceConnection connection, String clientName, Executor executor) {
        synchronized (connections) {
            // A caller's executor wins; defaultExecutor is used only when none is given.
            Executor bindExecutor = executor != null ? executor : defaultExecutor;
            BoundServiceConnection binding = connections.get(key);
            if (binding == null) {
                binding = new BoundServiceConnection(this, key);
                binding.addConnection(connection, connection, clientName);
                binding.bind(clientName, bindExecutor);
                // The entry goes into the map whether or not bind succeeded; the caller learns the
                // outcome from isBound.
                connections.put(key, binding);
            } else {
                // Removes only a pending message 0 whose object is this same key instance, because
                // Handler matches message objects by identity, not by equals.
                handler.removeMessages(0, key);
                if (binding.containsConnection(connection)) {
                    throw new IllegalStateException("Trying to bind a GmsServiceConnection that was already connected before.  config=" + key);
                }
                binding.addConnection(connection, connection, clientName);
                // In state 1 the service is already connected, so the new client gets
                // onServiceConnected at once with the stored name and binder. In state 2 the
                // binding binds again. Any other state only adds the connection.
                if (binding.getState() == 1) {
                    connection.onServiceConnected(binding.getComponentName(), binding.getService());
                } else if (binding.getState() == 2) {
                    binding.bind(clientName, bindExecutor);
                }
            }
            return binding.isBound();
        }
    }

    @Override
    public void unbindService(ConnectionKey key, ServiceConnection connection, String clientName) {
        synchronized (connections) {
            BoundServiceConnection binding = connections.get(key);
            // Unbinding a key that has no entry, or a connection that isn't in its binding, throws
            // IllegalStateException instead of being ignored.
            if (binding == null) {
                throw new IllegalStateException("Nonexistent connection status for service config: " + key);
            }
            if (!binding.containsConnection(connection)) {
                throw new IllegalStateException("Trying to unbind a GmsServiceConnection  that was not bound before.  config=" + key);
            }
            binding.removeConnection(connection, clientName);
            // The entry stays in the map after its last client leaves; only the delayed message,
            // sent UNBIND_DELAY_MS later, acts on it.
            if (binding.isConnectionsEmpty()) {
                handler.sendMessageDelayed(handler.obtainMessage(0, key), UNBIND_DELAY_MS);
            }
        }
    }
}
