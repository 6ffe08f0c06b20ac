/*
 * Deprecated empty interface that contributes a type but no behaviour.
 */
package app.drive.model;

@Deprecated
public interface RetiredMarker
{
}
