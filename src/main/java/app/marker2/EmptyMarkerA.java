package app.marker2;

/**
 * Marker object with no instance behavior.
 */
public final class EmptyMarkerA {
    /**
     * No fields and one no-argument constructor, so any two instances are interchangeable.
     */
    public EmptyMarkerA() {}
}
