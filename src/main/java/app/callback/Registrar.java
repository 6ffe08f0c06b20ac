package app.callback;

/**
 * Interface for objects that accept a status observer.
 */
public interface Registrar {
    /**
     * Registers the given observer for status events.
     *
     * @param statusListener the observer receiving status callbacks
     */
    void register(StatusListener statusListener);
}
