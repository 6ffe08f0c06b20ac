package api.manager;

/**
 * Marker interface.
 */
public interface LifecycleMarker {
}
