/*
 * Told the outcome of a plugin event as one int stage value.
 */
package com.vivo.sdkplugin.pay;

public interface PluginEventListener {
    void onResult(int stage);
}
