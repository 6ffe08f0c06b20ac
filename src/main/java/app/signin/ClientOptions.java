/*
 * A field-less options type with one shared default instance.
 */
package app.signin;

/** Sign-in options of a client's settings; only the default is ever used. */
public final class ClientOptions {
    public static final ClientOptions DEFAULT = new ClientOptions();
}
