/*
 * Immutable pair of an API key and the Boolean task the answer completes; it defines no equals, so
 * two requests are equal only when they are the same object.
 */
package api.manager;

import app.tasks.CompletionSource;

/** Asks whether an API's connection is healthy; the manager answers through the task. */
public final class ConnectionCheckRequest {
    private final ApiKey apiKey;
    private final CompletionSource<Boolean> source;

    public ConnectionCheckRequest(ApiKey apiKey, CompletionSource<Boolean> source) {
        this.apiKey = apiKey;
        this.source = source;
    }

    public ApiKey getApiKey() {
        return apiKey;
    }

    public CompletionSource<Boolean> getCompletionSource() {
        return source;
    }
}
