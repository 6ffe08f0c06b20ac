package app.api;

/** Connection callbacks that need none of the connection's events. */
public interface Callbacks {
}
