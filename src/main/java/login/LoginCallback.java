/*
 * Three callbacks, one per outcome: success with three strings, failure with an int code, or
 * cancellation.
 */
package login;

/**
 * The channel login's outcome.
 */
public interface LoginCallback {
    void onLoginSuccess(String username, String resultCode, String errorCode);

    void onLoginFailed(int errorCode);

    void onLoginCancelled();
}
