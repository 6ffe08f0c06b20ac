/*
 * Handles two kinds of messages for the ConnectionManager's table of bound connections, keyed by
 * ConnectionKey. What 0 drops an idle entry, unbinding it if still bound; what 1 forces a
 * disconnect callback on a connection still in state 3. Both lock the shared connections map, so
 * they cannot interleave with other code synchronizing on that map.
 */
package app.auth;

import android.content.ComponentName;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

public final class SupervisorMessageHandler implements Handler.Callback {
    public final ConnectionManager supervisor;
    public SupervisorMessageHandler(ConnectionManager supervisor, ClientCallback clientCallback) {
        this.supervisor = supervisor;
    }

    @Override
    public final boolean handleMessage(Message msg) {
        BoundServiceConnection connection;
        switch (msg.what) {
            case 0:
                // Drops a connection nobody uses any more, unbinding it first if still bound
                synchronized (ConnectionManager.getConnections(supervisor)) {
                    ConnectionKey key = (ConnectionKey) msg.obj;
                    connection = (BoundServiceConnection) ConnectionManager.getConnections(supervisor).get(key);
                    // A connection that still has clients is left untouched, and a key missing
                    // from the map makes the message a no-op.
                    if (connection != null && connection.isConnectionsEmpty()) {
                        if (connection.isBound()) {
                            connection.unbind("GmsClientSupervisor");
                        }
                        ConnectionManager.getConnections(supervisor).remove(key);
                    }
                    return true;
                }
            case 1:
                // A connection still waiting for its callback is reported as disconnected
                synchronized (ConnectionManager.getConnections(supervisor)) {
                    ConnectionKey key = (ConnectionKey) msg.obj;
                    connection = (BoundServiceConnection) ConnectionManager.getConnections(supervisor).get(key);
                    // In any other state, or when the key is absent, this message does nothing.
                    if (connection != null && connection.getState() == 3) {
                        Log.e("GmsClientSupervisor", "Timeout waiting for ServiceConnection callback " + key, new Exception());
                        ComponentName componentName = connection.getComponentName();
                        // The name falls back from the connection's own, to the key's, to one
                        // built from the key's package with class name unknown, so
                        // onServiceDisconnected gets a name even when neither side has one.
                        if (componentName == null) {
                            componentName = key.getComponentName();
                        }
                        ComponentName componentName2 = componentName;
                        if (componentName2 == null) {
                            final String packageName = key.getPackageName();
                            Preconditions.checkNotNull(packageName);
                            componentName2 = new ComponentName(packageName, "unknown");
                        }
                        connection.onServiceDisconnected(componentName2);
                    }
                    return true;
                }

            default:
                // Returning false for other codes lets the Handler process them in its own
                // handleMessage.
                return false;
        }
    }
}
