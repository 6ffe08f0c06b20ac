/*
 * Receives the bind and unbind events for one ServiceClient connection attempt and tags each
 * posted message with the generation id it was created with. On connect it stores a broker for the
 * binder under the client's callback lock, then posts message 0 through sendCallbackMessage. A
 * null binder is handed to retryConnection with code 16. On disconnect it clears the broker under
 * the same lock and posts message 6 with arg2 set to 1.
 */
package app.auth;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.IInterface;

public final class ClientServiceConnection implements ServiceConnection {
    public final ServiceClient client;
    public final int connectionId;

    public ClientServiceConnection(ServiceClient client, int connectionId) {
        this.client = client;
        this.connectionId = connectionId;
    }

    @Override // android.content.ServiceConnection
    public final void onServiceConnected(ComponentName name, IBinder service) {
        ServiceClient client = this.client;
        if (service == null) {
            ServiceClient.retryConnection(client, 16);
            return;
        }
        synchronized (ServiceClient.getCallbackLock(client)) {
            // A binder from the same process returns its own ServiceBroker here; otherwise a
            // ServiceBrokerProxy is wrapped around the raw binder so calls are marshalled across
            // it.
            IInterface iInterface = service.queryLocalInterface("com.google.android.gms.common.internal.IGmsServiceBroker");
            ServiceClient.setServiceBroker(this.client, iInterface != null && iInterface instanceof ServiceBroker
                    ? (ServiceBroker) iInterface : new ServiceBrokerProxy(service));
        }
        this.client.sendCallbackMessage(0, null, this.connectionId);
    }

    @Override // android.content.ServiceConnection
    public final void onServiceDisconnected(ComponentName name) {
        synchronized (ServiceClient.getCallbackLock(this.client)) {
            ServiceClient.setServiceBroker(this.client, null);
        }
        Handler handler = this.client.handler;
        handler.sendMessage(handler.obtainMessage(6, this.connectionId, 1));
    }
}
