/*
 * General result callback carrying a name, a code and data, all as strings.
 */
package com.vivo.unionsdk.open;

public interface VivoCallback {
    void onCallbackResult(String name, String code, String data);
}
