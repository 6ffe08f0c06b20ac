/*
 * Declares an abstract base type with no members that only carries the HostMarker interface.
 */
package sdk.net;

public abstract class BaseHttpRequest implements HostMarker {
}
