/*
 * Deprecated interface with no members; an implementer gains only the type.
 */
package app.drive.model;

@Deprecated
public interface ObsoleteMarker
{
}
