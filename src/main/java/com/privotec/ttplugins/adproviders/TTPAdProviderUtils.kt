/*
 * Stateless helpers the ad providers share for building analytics values. They cap revenue,
 * convert micro-unit revenue to whole units, fill mediation fields with "NA" defaults, and map ad
 * types and precision codes to label strings.
 */
package com.privotec.ttplugins.adproviders

import android.util.Log
import com.privotec.ttplugins.ttpcore.interfaces.adproviders.TTPAd
import com.privotec.ttplugins.ttpcore.interfaces.adproviders.TTPAdType
import org.json.JSONException
import org.json.JSONObject

object TTPAdProviderUtils {
    const val TAG = "TTPAdProvidersUtils"

    /**
     * Only the upper end is capped: 0.8 becomes 0.5 and 0.3 stays 0.3, while zero and negative
     * values pass through unchanged.
     */
    fun getNormalizedRevenueValue(revenue: Float): Float {
        var normalized = revenue

        if (normalized > 0.5f) {
            normalized = 0.5f
        }

        return normalized
    }

    fun getNormalizedRevenueValueFromMicros(revenueInMicros: Long): Float {
        // Divides by one million before capping: 250000 micros gives 0.25, and 750000 gives 0.75,
        // which is capped to 0.5.
        return getNormalizedRevenueValue(revenueInMicros / 1000000F)
    }

    /**
     * A null ad or a null field yields "NA". If a put throws, the fields added so far are still
     * returned.
     */
    fun createParamsForEvent(ad: TTPAd?): JSONObject {
        val params = JSONObject()
        try {
            params.put(
                "mediation_instance_id",
                ad?.adSourceInstanceId ?: "NA"
            )
            params.put(
                "mediation_group_name",
                ad?.mediationGroupName ?: "NA"
            )
            params.put(
                "mediation_ab_test",
                ad?.mediationAbTestName ?: "NA"
            )
            params.put(
                "mediation_ab_variant",
                ad?.abTestVariantName ?: "NA"
            )
        } catch (e: JSONException) {
            Log.e(TAG, "failed to create createParamsForEventFromResponse. exception -$e")
            e.printStackTrace()
        }
        return params
    }

    fun adShowAdType(adType: TTPAdType): String {
        return when (adType) {
            TTPAdType.BANNERS -> {
                "BANNERS"
            }

            TTPAdType.INTERSTITIALS -> {
                "INTERSTITIAL"
            }

            TTPAdType.REWARDED_ADS -> {
                "REWARDED_VIDEO"
            }

            TTPAdType.REWARDED_INTERSTITIAL -> {
                "REWARDED_INTERSTITIAL"
            }

            TTPAdType.APP_OPEN -> {
                "APP_OPEN"
            }

            else -> {
                "NA"
            }
        }
    }

    fun convertPrecisionType(precision: Int): String {
        // Only 1, 2 and 3 have labels; any other code, including 0 or a negative one, gives
        // "UNKNOWN".
        return when (precision) {
            3 -> "PRECISE"
            1 -> "ESTIMATED"
            2 -> "PUBLISHER_PROVIDED"
            else -> "UNKNOWN"
        }
    }
}
