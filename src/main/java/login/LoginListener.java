package login;

/**
 * Listens to a channel SDK's login.
 */
public interface LoginListener {
}
