/*
 * Declares an empty interface with no methods, implemented by BaseHttpRequest.
 */
package sdk.net;

public interface HostMarker {
}
