/*
 * A single-method interface, so a lambda can implement it.
 */
package bridge;

/**
 * Receives the result of a login.
 */
public interface LoginListener {
    void onResult(String result);
}
