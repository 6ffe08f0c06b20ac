/*
 * Callback that signals some work finished, carrying no result.
 */
package com.vivo.unionsdk.login;

public interface CompletionCallback {
    void onComplete();
}
