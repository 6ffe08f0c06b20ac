/*
 * Runnable that disconnects the client of the poster's API, with a reason naming the client's
 * class.
 */
package api.manager;

/** Disconnects a client whose account was signed out, on the manager's handler. */
public final class ApiCallbackRunnable implements Runnable {
    private final ApiCallbackPoster poster;

    public ApiCallbackRunnable(ApiCallbackPoster poster) {
        this.poster = poster;
    }

    @Override
    public void run() {
        // The client is looked up twice, once to disconnect and once for its class name; for a
        // client class Foo the reason reads "Foo disconnecting because it was signed out."
        ApiConnectionManager.getClient(poster.apiInstance)
                .disconnectWithReason(ApiConnectionManager.getClient(poster.apiInstance).getClass().getName() + " disconnecting because it was signed out.");
    }
}
