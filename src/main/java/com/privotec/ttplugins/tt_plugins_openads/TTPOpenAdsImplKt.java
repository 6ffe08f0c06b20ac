/*
 * Holds constants for the app-open ad flow: config key names, status strings, numeric limits and
 * delays. It also builds a set from the remote parameter names. The class is final and has only
 * static members.
 */
package com.privotec.ttplugins.tt_plugins_openads;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import kotlin.collections.CollectionsKt;

public final class TTPOpenAdsImplKt {
    private static final String TEST_OPEN_ADS_DEVICES = "testDevices";
    private static final String ADMOB_KEY = "appOpenAdMobKey";
    /**
     * Two names: the AdMob key constant and "disableAds". The set below is built from this array.
     */
    private static final String[] mRemoteParameters = { ADMOB_KEY, "disableAds"};
    private static final String AD_NOT_AVAILABLE = "ad is not available (no fill)";
    private static final String AD_TYPE = "APP_OPEN";
    private static final String CONSENT_STATUS = "consent will be shown";
    private static final String DISABLED_STATUS = "disabled";
    private static final String DONT_SHOW_AFTER_BCKG_STATUS = "should not show after background";
    private static final String FAILED_TO_LOAD_STATUS = "failed to load";
    private static final String FIRST_SESSION_STATUS = "first session";
    private static final String INTERNAL_LOGIC_STATUS = "internal logic";
    private static final String KEY_MISSING_STATUS = "key missing";
    private static final String NO_ADS_STATUS = "no ads purchased";
    private static final int NUM_HOURS = 4;
    private static final long OPENADS_CACHING_DELAY = 30000L;
    private static final long OPENADS_SHOW_DELAY = 10000L;
    private static final String OPEN_ADS = "openads";
    private static final String SHOULD_SHOW_STATUS = "should show";
    static final String TAG = "TTPOpenAdsImpl";
    private static final String TIMEOUT_STATUS = "timeout";

   /**
    * Copies the array into a list and then a HashSet, giving constant-time membership checks over
    * the two names; any duplicate name would appear once. It is built once, when the class
    * initializes.
    */
   final static Set<String> mRemoteParametersSet = new HashSet<String>(CollectionsKt.listOf(Arrays.copyOf(mRemoteParameters, mRemoteParameters.length)));


}
