/*
 * Passes every constructor argument unchanged to ServiceClient, and adds a static path to that
 * class's state setter.
 */
package app.auth;

import android.content.Context;
import android.os.IInterface;
import android.os.Looper;

import util.misc.ErrorResolver;

/** The service client under the name that its subclasses and callers use. */
public abstract class BaseGmsClient<T extends IInterface> extends ServiceClient<T> {
    public BaseGmsClient(Context context, Looper looper, ServiceConnectionManager supervisor, ErrorResolver availability,
            int serviceId, ConnectionCallbacks connectionCallbacks, ConnectionFailedListener connectionFailedListener,
            String clientTag) {
        super(context, looper, supervisor, availability, serviceId, connectionCallbacks, connectionFailedListener, clientTag);
    }

    /**
     * Forwards the client, state and service unchanged to setStateWithoutService, without checks
     * of its own.
     */
    public static void setStateAndClear(ServiceClient client, int state, IInterface service) {
        setStateWithoutService(client, state, service);
    }
}
