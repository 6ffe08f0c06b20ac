/*
 * Receives whether the community entry is enabled, with its name and URL.
 */
package com.vivo.unionsdk.open;

public interface VivoCommunityCallback {
    void onCommunityResult(boolean enable, String name, String url);
}
