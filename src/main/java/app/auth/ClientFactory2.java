/*
 * Builds a ClientInterface as a TelemetryClient, either for a given variant or for
 * ClientVariant.DEFAULT.
 */
package app.auth;

import android.content.Context;

import telemetry.client.TelemetryClient;

public class ClientFactory2 {

    public static ClientInterface create(final Context context, final ClientVariant variant) {
        return new TelemetryClient(context, variant);
    }

    public static ClientInterface createDefault(final Context context) {
        return create(context, ClientVariant.DEFAULT);
    }
}
