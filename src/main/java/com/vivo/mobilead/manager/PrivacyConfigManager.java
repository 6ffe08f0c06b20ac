/*
 * Reads both privacy values from AdManager2 on every call, so the answers always follow what
 * AdManager2 currently holds; the eager singleton keeps no state.
 */
package com.vivo.mobilead.manager;

/** The privacy settings that the SDK's collection follows: AdManager2's device-info switch and mode. */
public class PrivacyConfigManager {
    private static final PrivacyConfigManager instance = new PrivacyConfigManager();

    public static PrivacyConfigManager getInstance() {
        return instance;
    }

    public boolean isDeviceInfoAllowed() {
        return AdManager2.getInstance().isDeviceInfoEnabled();
    }

    public int getCollectMode() {
        return AdManager2.getInstance().getMode();
    }
}
