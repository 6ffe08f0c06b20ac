/*
 * Cannot be instantiated; it only nests ResponseListener, whose single method ooO0OOoo takes the
 * request.
 */
package app.http;

/**
 * Builds the app's HTTP requests; ResponseListener hears of each request once it is answered.
 */
public final class RequestBuilder {
    private RequestBuilder() {
    }

    public interface ResponseListener {
        void ooO0OOoo(HttpRequest request);
    }
}
