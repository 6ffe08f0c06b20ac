/*
 * Immutable holder of three values set once in the constructor; it does no checks or comparisons
 * of its own.
 */
package api.manager;

import app.api.ApiClient;

/** A call on its way to a client's connection, with the sign-in generation it was made in. */
public final class Hasher {
    public final RemoteCallHandler call;
    public final int generation;
    public final ApiClient<?> client;

    public Hasher(RemoteCallHandler call, int generation, ApiClient<?> client) {
        this.call = call;
        this.generation = generation;
        this.client = client;
    }
}
