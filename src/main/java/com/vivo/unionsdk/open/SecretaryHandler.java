/*
 * Receives message-count changes, and whether the feature is enabled together with its count.
 */
package com.vivo.unionsdk.open;

public interface SecretaryHandler {
    void onMessageCountChanged(int count);

    void onSecretaryEnable(boolean enable, int count);
}
