package app.auth;

/** What the supervisor's message handler works for: the connection manager. */
public interface ClientCallback {
}
