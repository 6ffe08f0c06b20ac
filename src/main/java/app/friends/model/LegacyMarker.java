/*
 * Deprecated interface with no members.
 */
package app.friends.model;

@Deprecated
public interface LegacyMarker {}
