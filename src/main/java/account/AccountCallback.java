/*
 * Callback with two outcomes of a channel login, neither carrying any data.
 */
package account;

/**
 * Told whether the channel login succeeded.
 */
public interface AccountCallback {
    void onSuccess();

    void onFailure();
}
