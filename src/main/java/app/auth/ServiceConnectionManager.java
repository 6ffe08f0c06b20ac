/*
 * Base for binding and unbinding services, with a process-wide ConnectionManager singleton.
 * getInstance builds it once from the application context, picking the shared handler thread's
 * looper when useLooper is set and the main looper otherwise. useLooper and executor are read only
 * at that first creation, so they must be set beforehand to have any effect.
 */
package app.auth;

import android.content.Context;
import android.content.ServiceConnection;
import android.os.HandlerThread;

import java.util.concurrent.Executor;

public abstract class ServiceConnectionManager {
    public static HandlerThread handlerThread;
    public final static Object lock;
    public static Executor executor;
    public static boolean useLooper;
    public static ConnectionManager instance;
    static {
        lock = new Object();
    }

    public ServiceConnectionManager() {
    }

    public static int getClientVersion() {
        // Constant version stamped into every ConnectionKey that unbindService builds.
        return 4225;
    }

    public abstract boolean bindServiceImpl(ConnectionKey key, ServiceConnection connection, String clientName, Executor executor);

    /**
     * Builds a ConnectionKey from package, action, client version and lookup flag, then hands it
     * to the abstract overload.
     */
    public final void unbindService(String packageName, String action, int flags, ServiceConnection connection, String clientName, boolean useDynamicLookup) {
        int clientVersion = getClientVersion();
        unbindService(new ConnectionKey(packageName, action, clientVersion, useDynamicLookup), connection, clientName);
    }

    public abstract void unbindService(ConnectionKey key, ServiceConnection connection, String clientName);

    /**
     * Creates and starts the shared thread on the first call under lock, so concurrent callers all
     * receive the same running thread.
     */
    public static HandlerThread getHandlerThread() {
        synchronized (lock) {
            if (handlerThread == null) {
                ServiceConnectionManager.handlerThread = new HandlerThread("GoogleApiHandler", 9);
                ServiceConnectionManager.handlerThread.start();
                return ServiceConnectionManager.handlerThread;
            } else {
                return handlerThread;
            }
        }
    }

    public static ServiceConnectionManager getInstance(Context context) {
        synchronized (lock) {
            if (instance == null) {
                // Stores the application context rather than the caller's context, so the
                // singleton does not keep a shorter-lived context reachable.
                ServiceConnectionManager.instance = new ConnectionManager(
                    context.getApplicationContext(),
                    ServiceConnectionManager.useLooper ? ServiceConnectionManager.getHandlerThread().getLooper() : context.getMainLooper(), executor);
            }

            return instance;
        }
    }
}
