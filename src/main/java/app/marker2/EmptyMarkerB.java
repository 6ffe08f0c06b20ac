package app.marker2;

/**
 * Marker object with no instance behavior.
 */
public final class EmptyMarkerB {
    /**
     * Holds no state; every instance behaves the same as any other.
     */
    public EmptyMarkerB() {}
}
