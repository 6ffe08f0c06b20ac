package com.privotec.ttplugins.adproviders;

import com.privotec.ttplugins.ttpcore.TTPServiceManager;

/**
 * The ad-providers module's build constants, as a Gradle build would generate them. The version is
 * the plug-ins' release, the one the plug-in core reports.
 */
public final class BuildConfig {
    public static final String VERSION_NAME_ADPROVIDERS = TTPServiceManager.getTTPVersion();

    private BuildConfig() {
    }
}
