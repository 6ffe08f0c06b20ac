/*
 * Binder callback that forwards the broker's getService reply to its ServiceClient through
 * sendConnectedCallback. Each reply is stamped with the generation captured at construction, so
 * the client can drop replies meant for an older connection.
 */
package app.auth;

import android.os.Bundle;
import android.os.IBinder;

/** Receives the broker's answer to getService and posts it to the client, tagged with the generation it asked for. */
public final class GetServiceCallback extends GmsCallbacksStub {
    private final ServiceClient client;
    private final int generation;

    public GetServiceCallback(ServiceClient client, int generation) {
        this.client = client;
        this.generation = generation;
    }

    @Override
    public void onServiceReady(int resultCode, IBinder binder, Bundle extras) {
        client.sendConnectedCallback(resultCode, binder, extras, generation);
    }

    @Override
    public void onPostInitComplete(int resultCode, IBinder binder, ConnectionResponse response) {
        // A post-init reply first stores its ConnectionResponse on the client, then takes the
        // onServiceReady path with that response's extras; a null response passes null extras.
        if (response != null) {
            ServiceClient.setConnectionInfo(client, response);
        }
        onServiceReady(resultCode, binder, response == null ? null : response.extras);
    }

    @Override
    public void onStatusChanged(int resultCode, Bundle extras) {
    }
}
