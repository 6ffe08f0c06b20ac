package app.parcel2;

/**
 * Empty marker interface.
 */
@Deprecated
public interface DeprecatedMarker {}
