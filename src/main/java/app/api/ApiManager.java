package app.api;

import api.manager.ConnectionCallbacks;
import api.manager.LifecycleMarker;
import api.manager.PendingApiCall;
import api.manager.StatusCallback;

import android.os.Looper;

import com.google.errorprone.annotations.ResultIgnorabilityUnspecified;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Base for API clients; the operations here throw {@link UnsupportedOperationException}
 * unless a subclass overrides them.
 */
@Deprecated
public abstract class ApiManager {
    /**
     * Backed by a WeakHashMap, so a client drops out once nothing else references it. Membership
     * is not checked for type.
     */
    public static final Set activeClients = Collections.newSetFromMap(new WeakHashMap());

    /**
     * Callback methods that need to be implemented for {@link ApiManager}.
     */
    @Deprecated
    public interface Callbacks extends ConnectionCallbacks {}

    /**
     * Callback methods that need to be implemented for connection failure of {@link ApiManager}.
     */
    @Deprecated
    public interface ResultCallbacks extends StatusCallback {}

    /** Returns the shared, weakly held {@link Set} of {@link ApiManager} instances. */
    public static Set<ApiManager> getAllClients() {
        // Returns the live set, not a copy. The lock is released as soon as this method returns.
        Set set = ApiManager.activeClients;
        synchronized (set) {
            return set;
        }
    }

    /** Returns the looper of this client. */
    public Looper getLooper() {
        // Every instance operation here throws unless a subclass overrides it.
        throw new UnsupportedOperationException();
    }

    /**
     * Runs the given operation.
     *
     * @param operation task
     * @return the operation that was passed in.
     */
    @ResultIgnorabilityUnspecified
    public <A extends Api.ClientType, T extends PendingApiCall<? extends Result, A>> T runOperation(T operation) {
        throw new UnsupportedOperationException();
    }

    /**
     * Enqueues the given operation.
     *
     * @return the operation that was passed in.
     */
    @ResultIgnorabilityUnspecified
    public <A extends Api.ClientType, R extends Result, T extends PendingApiCall<R, A>> T enqueueOperation(T operation) {
        throw new UnsupportedOperationException();
    }

    /**
     * Disconnects this client.
     */
    public void disconnectAll() {
        throw new UnsupportedOperationException();
    }

    /**
     * Connects this client for the given lifecycle marker.
     */
    public boolean connectNow(LifecycleMarker lifecycleMarker) {
        throw new UnsupportedOperationException();
    }
}
