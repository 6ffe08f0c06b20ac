/*
 * Empty deprecated interface that declares no methods or constants.
 */
package app.drive.model;

@Deprecated
public interface LegacyMarker
{
}
