package app.marker2;

/**
 * Marker object with no instance behavior.
 */
public final class EmptyMarkerC {
    /**
     * Stateless, so one instance can stand in for any other.
     */
    public EmptyMarkerC() {}
}
