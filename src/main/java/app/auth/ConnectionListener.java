package app.auth;

/** A shared binding that the connection manager keeps for the clients of one key. */
public interface ConnectionListener {
}
