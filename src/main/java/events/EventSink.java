package events;

/**
 * Marks a receiver of the SDK's events.
 */
public interface EventSink {
}
