package app.events;

/**
 * Told the mini-program events.
 */
public interface EventSink {
}
