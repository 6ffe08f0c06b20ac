/*
 * Counts ad shows and sums ad revenue for each ad type, keeps a running total across all types,
 * persists these values in local storage and pushes them to analytics as user properties. The
 * constructor loads the stored counters. Each trackAdUserProperties call updates the matching
 * in-memory record and writes it back as a JSON string keyed by the ad type name. It then adds the
 * revenue to the total, stores the total as a float, and sends the resulting values to analytics.
 * The analytics service is read at construction and read again when service setup completes.
 */
package com.privotec.ttplugins.ttpcore.revenueTracker;

import android.util.Log;

import com.privotec.ttplugins.ttpcore.TTPServiceManager;
import com.privotec.ttplugins.ttpcore.common.TTPLocalStorage;
import com.privotec.ttplugins.ttpcore.interfaces.Analytics;
import com.privotec.ttplugins.ttpcore.interfaces.RevenueTracker;
import com.privotec.ttplugins.ttpcore.interfaces.adproviders.TTPAdType;
import com.privotec.ttplugins.ttpcore.interfaces.internal.TTPSetupListener;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class TTPRevenueTracker implements RevenueTracker {
    private static final String TAG = TTPRevenueTracker.class.getSimpleName();

    /**
     * Per-type records for interstitials and rewarded ads, loaded at construction and replaced on
     * each tracked show of that type.
     */
    private TTPAdUserProperties mIntersUserProperties;
    private TTPAdUserProperties mRvsUserProperties;
    /**
     * Sum of revenue over every tracked show of any ad type, persisted under the key
     * totalAccumulatedAdRevenue.
     */
    private float mTotalAccumulatedAdRevenue = 0;
    private TTPLocalStorage mLocalStorage;
    private Analytics mAnalytics;

    public TTPRevenueTracker(TTPServiceManager.ServiceMap serviceMap) {
        Log.d(TAG, "init");
        mLocalStorage = serviceMap.getService(TTPLocalStorage.class);
        mAnalytics = serviceMap.getService(Analytics.class);

        TTPServiceManager serviceManager = serviceMap.getService(TTPServiceManager.class);
        // Replaces the analytics reference with the one in the service map passed at setup
        // completion; until a service is present, trackUserProperties only logs.
        serviceManager.addSetupListener(new TTPSetupListener() {
            @Override
            public void onSetupComplete(TTPServiceManager.ServiceMap serviceMap) {
                mAnalytics = serviceMap.getService(Analytics.class);
            }
        });

        loadStoredValues();
    }

    /**
     * Adds one show and the given revenue to props, mutating and returning the same object; a null
     * record starts from zero shows and revenue "0". Revenue is kept as a decimal string: for
     * example "0.5" plus 0.25 parses to 0.5f, sums to 0.75f and is stored back as "0.75".
     */
    private TTPAdUserProperties calculateAdUserProperties(TTPAdUserProperties props, float revenue) {

        if (props == null) {
            props = new TTPAdUserProperties(0, "0");
        }

        props.numOfShows++;
        props.accumulatedAdRevenue = String.valueOf(Float.parseFloat(props.accumulatedAdRevenue) + revenue);
        return props;
    }

    /**
     * Reads the record stored under the ad type's name as a JSON object with numOfShows and
     * accumulatedAdRevenue. A missing or empty string, or text that fails to parse, yields a zero
     * record, and absent keys default to 0 and "0".
     */
    private TTPAdUserProperties loadLocalValue(TTPAdType adType) {

        String loadedString = mLocalStorage.getString(adType.name());
        Log.d(TAG, "loadLocalValue: adType = " + adType.name() + ", loadedString = " + loadedString);
        if (loadedString != null && !loadedString.isEmpty()) {
            try {
                JSONObject jsonObject = new JSONObject(loadedString);

                String revShown = jsonObject.optString("accumulatedAdRevenue", "0");
                return new TTPAdUserProperties(jsonObject.optLong("numOfShows", 0), revShown);
            } catch (JSONException e) {
                e.printStackTrace();
                return new TTPAdUserProperties(0, "0");
            }
        }
        return new TTPAdUserProperties(0, "0");
    }

    private void loadStoredValues() {

        mIntersUserProperties = loadLocalValue(TTPAdType.INTERSTITIALS);
        mRvsUserProperties = loadLocalValue(TTPAdType.REWARDED_ADS);
        String totalAdKey = "totalAccumulatedAdRevenue";
        mTotalAccumulatedAdRevenue = mLocalStorage.getFloat(totalAdKey,0);

        Log.d(TAG, "loadLocalValue mTotalAccumulatedAdRevenue = " + mTotalAccumulatedAdRevenue);
    }

    /**
     * Builds the analytics property map. Interstitials and rewarded ads put their show count and
     * revenue string under their own keys, and the overall total always goes under ttpAdRev, so
     * other ad types send only ttpAdRev. The map is logged even when no analytics service is set.
     */
    private void trackUserProperties(TTPAdType adType, String accumulatedStorageStringValue, long numOfShows, float accumulatedAdsRevenue) {

        Map<String, String> properties = new HashMap<>();

        switch (adType) {
            case INTERSTITIALS:
                properties.put("ttpInterShows", String.valueOf(numOfShows));
                properties.put("ttpInterRev", String.valueOf(accumulatedStorageStringValue));
                break;
            case REWARDED_ADS:
                properties.put("ttpRvShows", String.valueOf(numOfShows));
                properties.put("ttpRvRev", String.valueOf(accumulatedStorageStringValue));
                break;
        }
        properties.put("ttpAdRev", String.valueOf(accumulatedAdsRevenue));

        StringBuilder userPropertiesString = new StringBuilder();
        userPropertiesString.append("trackUserProperties: ");
        for (String key : properties.keySet()) {
            userPropertiesString.append(key + "=" + properties.get(key));
            userPropertiesString.append(", ");
        }
        Log.d(TAG, userPropertiesString.toString());

        if (mAnalytics != null) {
            mAnalytics.setUserProperties(properties);
        }
    }

    /**
     * Serialises the record as JSON and saves it under the ad type name, the same key and layout
     * that loadLocalValue reads back. If a put throws, whatever was added before it is still
     * saved.
     */
    private void updateAdShowsLocalDetails(TTPAdType adType, TTPAdUserProperties propertiesToUpdate) {
        Log.d(TAG, "updateAdShowsLocalDetails: adType = " + adType.name());
        JSONObject adShowJsonToStore = new JSONObject();
        try {
            adShowJsonToStore.put("numOfShows", propertiesToUpdate.numOfShows);
            adShowJsonToStore.put("accumulatedAdRevenue", propertiesToUpdate.accumulatedAdRevenue);
        } catch (JSONException e) {
            Log.d(TAG, "updateAdShowsLocalDetails: exception = " + e.getMessage());
            e.printStackTrace();
        }
        mLocalStorage.setString(adType.name(), adShowJsonToStore.toString());
        Log.d(TAG, "updateAdShowsLocalDetails: adType = " + adType.name() + ", adShowString = " + adShowJsonToStore);

    }

    @Override
    public void trackAdUserProperties(TTPAdType adType, float revenue) {
        Log.d(TAG, "trackAdUserProperties: adType=" + adType.name() + ", revenue=" + revenue);
        TTPAdUserProperties resultProperties = null;
        switch (adType) {
            case INTERSTITIALS:
                resultProperties = calculateAdUserProperties(mIntersUserProperties, revenue);
                mIntersUserProperties = resultProperties;
                updateAdShowsLocalDetails(adType, mIntersUserProperties);
                break;
            case REWARDED_ADS:
                resultProperties = calculateAdUserProperties(mRvsUserProperties, revenue);
                mRvsUserProperties = resultProperties;
                updateAdShowsLocalDetails(adType, mRvsUserProperties);
                break;
        }

        String totalAdKey = "totalAccumulatedAdRevenue";
        // The total rises for every ad type, so it can exceed the sum of the two per-type
        // revenues.
        mTotalAccumulatedAdRevenue += revenue;
        mLocalStorage.setFloat(totalAdKey, mTotalAccumulatedAdRevenue);

        trackUserProperties(adType, resultProperties != null ? resultProperties.accumulatedAdRevenue : null,
                resultProperties != null ? resultProperties.numOfShows : 0, mTotalAccumulatedAdRevenue);
    }

    /**
     * Mutable record of one ad type's show count and its accumulated revenue as text; the outer
     * tracker reads and updates the private fields directly.
     */
    public class TTPAdUserProperties {

        private String accumulatedAdRevenue;
        private long numOfShows;

        public TTPAdUserProperties(long numOfShows, String accumulatedStorageStringValue) {

            this.numOfShows = numOfShows;
            this.accumulatedAdRevenue = accumulatedStorageStringValue;
        }
    }
}
