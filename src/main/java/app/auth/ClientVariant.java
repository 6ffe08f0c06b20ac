/*
 * The private constructor keeps DEFAULT the only instance there can be.
 */
package app.auth;

/** Which telemetry client ClientFactory2 builds; there is only the default. */
public final class ClientVariant {
    public static final ClientVariant DEFAULT = new ClientVariant();

    private ClientVariant() {
    }
}
