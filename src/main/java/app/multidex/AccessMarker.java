package app.multidex;

/** Marker argument of {@link EndOfCentralDirectory}'s constructor; it carries nothing. */
public final class AccessMarker {}
