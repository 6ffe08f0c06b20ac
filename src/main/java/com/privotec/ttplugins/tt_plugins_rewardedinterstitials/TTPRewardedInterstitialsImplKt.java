/*
 * Holds constants for the rewarded interstitial plugin: config and key names, a caching delay, a
 * log tag, and remote parameter names that the static initializer loads into a set for membership
 * lookups.
 */
package com.privotec.ttplugins.tt_plugins_rewardedinterstitials;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import kotlin.collections.CollectionsKt;

public final class TTPRewardedInterstitialsImplKt {
    private static final long CACHING_DELAY = 30000l;
    private static final String CONFIG_NAME = "rewardedInterstitials";
    private static final String ADMOB_KEY = "rewardedInterAdMobKey";
    private static final String TEST_DEVICES = "testDevices";
    static final String TAG = "TTPRewardedInterImpl";
    private static final String AD_TYPE = "REWARDED_INTERSTITIAL";
    private static final String[] mRemoteParameters = {"rewardedInterAdMobKey", "disableAds"};
    static final Set<String> mRemoteParametersSet;

    static {
        String[] parameters = mRemoteParameters;
        // Copies the array and wraps it in a Kotlin list, then builds a HashSet from it, so any
        // repeated name would collapse to one entry.
        mRemoteParametersSet = new HashSet<>((Collection) CollectionsKt.listOf(Arrays.copyOf(parameters, parameters.length)));
    }
}
