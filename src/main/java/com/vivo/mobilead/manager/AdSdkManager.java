/*
 * Hands out one eagerly built instance whose getAdConfig asks AdConfigManager for the current
 * config on each call and keeps no copy of it.
 */
package com.vivo.mobilead.manager;

import com.vivo.mobilead.model.AdConfig;

/** The ad-source config that decides which other networks the SDK may use. */
public class AdSdkManager {
    private static final AdSdkManager instance = new AdSdkManager();

    public static AdSdkManager getInstance() {
        return instance;
    }

    public AdConfig getAdConfig() {
        return AdConfigManager.getInstance().getConfig();
    }
}
