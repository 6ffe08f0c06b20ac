package api.manager;

/** The key of a listener registered on a connection. */
public final class ListenerKey {
}
