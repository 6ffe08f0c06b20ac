/*
 * Marker interface with no members that adds no methods.
 */
package app.callback2;

public interface MarkerFour {
}
