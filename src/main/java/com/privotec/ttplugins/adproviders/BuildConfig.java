package com.privotec.ttplugins.adproviders;

/**
 * The ad-providers module's build constants, as a Gradle build would generate them. The version is
 * the plug-ins' release, the one the other plug-ins report.
 */
public final class BuildConfig {
    public static final String VERSION_NAME_ADPROVIDERS = "4.7.0.650.1";

    private BuildConfig() {
    }
}
