/*
 * Empty interface declaring no methods; implementing it adds no behaviour.
 */
package app.auth;

public interface Marker {

}
