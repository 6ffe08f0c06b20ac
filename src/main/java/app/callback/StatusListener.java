package app.callback;

/**
 * Interface for status callbacks.
 */
public interface StatusListener {
    /**
     * Receives a status event.
     *
     * @param event the status event
     */
    void onStatus(AdEvent event);
}
