/*
 * Handles the broker's reply for a ServiceClient. isResolvable checks the binder, wraps it as the
 * service interface, moves the client to state 4 and tells the connection callbacks. notifyFailure
 * reports the status to the failure listener and then records it on the client.
 */
package app.auth;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import util.misc.StatusCode;

/** The broker's answer: the service's binder, which connects the client when it is the service the client asked for. */
public final class ConnectedCallback extends BaseOperation {
    private final IBinder binder;

    public ConnectedCallback(ServiceClient client, int statusCode, IBinder binder, Bundle extras) {
        super((BaseGmsClient) client, statusCode, extras);
        this.binder = binder;
    }

    @Override
    public boolean isResolvable() {
        try {
            // Rejects a null binder or one whose interface descriptor differs from the client's
            // service name; a RemoteException while asking also counts as a mismatch.
            if (binder == null || !client.getServiceName().equals(binder.getInterfaceDescriptor())) {
                return false;
            }
        } catch (RemoteException e) {
            return false;
        }
        IInterface service = client.createServiceInterface(binder);
        // The state moves to 4 only from 2 or 3, so a reply that arrives after the client left
        // those states is refused and no callback fires.
        if (service == null || !(ServiceClient.setStateIfMatch(client, 2, 4, service)
                || ServiceClient.setStateIfMatch(client, 3, 4, service))) {
            return false;
        }
        // The stored connection result is cleared before onConnected2 runs, so callbacks see a
        // connected client with no leftover error.
        ServiceClient.setConnectionResult(client, null);
        if (client.connectionCallbacks != null) {
            client.connectionCallbacks.onConnected2(null);
        }
        return true;
    }

    @Override
    public void notifyFailure(StatusCode status) {
        if (client.connectionFailedListener != null) {
            client.connectionFailedListener.onConnectionFailed(status);
        }
        client.setStatus(status);
    }
}
