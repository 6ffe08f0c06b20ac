/*
 * Memberless deprecated interface, usable only as a type on classes.
 */
package app.drive.model;

@Deprecated
public interface OutdatedMarker
{
}
