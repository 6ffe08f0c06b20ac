/*
 * Empty type with no fields or methods; ClientCleanupRef's constructor takes one as a parameter.
 */
package api.manager;

public final class TokenMarker {
}
