/*
 * Empty final class with no members, holding no constants or behaviour.
 */
package app.auth;

public final class ProtocolConstants {
}
