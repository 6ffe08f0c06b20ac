/*
 * Connects three service clients to ServicesAppStandIn's broker through Robolectric's bind-service
 * stubs and checks the service id and extras each connect request carried. The static
 * ServiceConnectionManager.instance is cleared before each test so no connection is carried over
 * from another test. All clients share one Callbacks object that appends to one list, so the final
 * list shows the events of all three clients in order.
 */
package credentials.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import app.api.ApiManager;
import app.auth.ClientSettings;
import app.auth.ServiceClient;
import app.drive.model.DriveClientFactory;
import app.drive.model.DriveOptions;
import gms.auth.AuthServiceClient;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import services.ServicesAppStandIn;
import util.misc.StatusCode;
import app.auth.ServiceConnectionManager;
import org.junit.Before;

@RunWith(RobolectricTestRunner.class)
public class CredentialsClientTest {
    /**
     * Holds "connected" strings, suspension causes as boxed Integers and StatusCode results, in
     * the order they arrive.
     */
    private final List<Object> events = new ArrayList<>();

    private final class Callbacks implements ApiManager.Callbacks, ApiManager.ResultCallbacks {
        @Override
        public void onConnected(Bundle connectionHint) {
            events.add("connected");
        }

        @Override
        public void onConnectionSuspended(int cause) {
            events.add(cause);
        }

        @Override
        public void onResult(StatusCode status) {
            events.add(status);
        }
    }

    @Before
    public void freshConnections() {
        ServiceConnectionManager.instance = null;
    }

    private static void serve(String action) {
        // Robolectric answers bindService for an intent with this action and package by handing
        // back the broker binder. Each action a client binds to must therefore be served before
        // that client connects.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                new Intent(action).setPackage(ServicesAppStandIn.PACKAGE),
                new ComponentName(ServicesAppStandIn.PACKAGE, "Broker"), ServicesAppStandIn.broker());
    }

    private void connect(ServiceClient<?> client) {
        // ConnectResultHandler is an inner class of the client, hence the client.new form.
        // Draining the main looper afterwards makes sure the connect callbacks have run before the
        // asserts.
        client.startConnection(client.new ConnectResultHandler());
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void credentialsAndAuthRequestsReachTheStandIn() {
        Context context = RuntimeEnvironment.getApplication();
        ClientSettings settings = new ClientSettings.Builder().setCallingPackage(context.getPackageName()).build();
        Callbacks callbacks = new Callbacks();
        serve("com.google.android.gms.auth.api.credentials.service.START");
        serve("com.google.android.gms.auth.service.START");

        CredentialsClient credentials = new CredentialsClient(context, Looper.getMainLooper(), settings, null, callbacks, callbacks);
        connect(credentials);
        assertEquals(List.of("connected"), events);
        assertTrue(credentials.isConnected());
        assertEquals(68, ServicesAppStandIn.lastRequest.serviceId);
        String nonce = ServicesAppStandIn.lastRequest.extras.getString("log_session_id");
        // The pattern accepts exactly 22 URL-safe Base64 characters, the unpadded length for 16
        // bytes: 128 bits at 6 bits per character, rounded up, is 22.
        assertTrue(nonce, nonce.matches("[A-Za-z0-9_-]{22}"));
        // A second call gives a different value, so the nonce sent was not a fixed one.
        assertNotEquals(nonce, NonceGenerator.generateNonce());

        AuthServiceClient auth = new AuthServiceClient(context, Looper.getMainLooper(), settings, null, callbacks, callbacks);
        connect(auth);
        assertEquals(16, ServicesAppStandIn.lastRequest.serviceId);
        assertTrue(auth.isConnected());

        // The drive client that the drive factory builds sends its options with the request.
        serve("com.google.android.gms.drive.ApiService.START");
        Bundle options = new Bundle();
        options.putString("drive", "options");
        // The factory's result is cast to ServiceClient so the same connect helper can drive it.
        ServiceClient<?> drive = (ServiceClient<?>) new DriveClientFactory().buildClientLegacy(context, Looper.getMainLooper(),
                settings, new DriveOptions.BundleOptions(options), callbacks, callbacks);
        connect(drive);
        assertEquals(11, ServicesAppStandIn.lastRequest.serviceId);
        assertEquals("options", ServicesAppStandIn.lastRequest.extras.getString("drive"));
        assertTrue(drive.isConnected());
        // Disconnecting records no suspension cause or result, so the list still holds only the
        // three connects.
        credentials.disconnect();
        assertEquals(List.of("connected", "connected", "connected"), events);
    }
}
