/*
 * Callback pair for the result of an ad's link jump.
 */
package com.vivo.ad.callback;

/** Hears whether an ad's link opened its app: success, or an error code and message. */
public interface JumpCallback {
    void onSuccess();

    void onError(int code, String message);
}
