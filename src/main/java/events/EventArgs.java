package events;

/**
 * The event a request is handled for; its callers use no member of it.
 */
public interface EventArgs {
}
