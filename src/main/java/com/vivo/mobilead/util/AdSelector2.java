/*
 * Picks which ad sources to try for one ad position, using the shared config from AdConfigManager,
 * and returns them keyed by source type. selectAds filters the position's entries by a random
 * weight draw and falls back step by step. Whenever the config is missing, disabled, has no
 * sources or no list for the position, it returns a single default-type entry with weight 1, ratio
 * 1 and the ad id as content. hasAd builds on selectAds, while getAdNames and getTimeout read
 * other parts of the same config.
 */
package com.vivo.mobilead.util;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

import app.decode.StringDecoderB;
import com.vivo.ad.model.AdSource;
import com.vivo.ad.model.AdStatsInfo;
import com.vivo.mobilead.manager.AdConfigManager;
import com.vivo.mobilead.model.AdConfig;
import com.vivo.mobilead.parser.constants.AdConstants;
import com.vivo.mobilead.parser.constants.AdState;

public class AdSelector2 {
    /**
     * The returned map is never empty. Because entries are keyed by type, a later entry of the
     * same type replaces an earlier one. Results can differ between calls because each call draws
     * fresh random numbers.
     */
    public static HashMap<Integer, AdStatsInfo> selectAds(String adId) {
        AdConfig adConfig = AdConfigManager.getInstance().getConfig();
        HashMap<Integer, AdStatsInfo> selectList = new HashMap<>();
        if (adConfig == null) {
            if (selectList.isEmpty()) {
                AdStatsInfo adStatsInfo = new AdStatsInfo();
                adStatsInfo.type = AdConstants.DEFAULT_TYPE;
                adStatsInfo.weight = 1.0;
                adStatsInfo.ratio = 1.0f;
                adStatsInfo.content = adId;

                selectList.put(adStatsInfo.type, adStatsInfo);
            }

            return selectList;
        }

        try {
            if (adConfig.status == AdState.DISABLED) {
                if (selectList.isEmpty()) {
                    AdStatsInfo adStatsInfo = new AdStatsInfo();
                    adStatsInfo.type = AdConstants.DEFAULT_TYPE;
                    adStatsInfo.weight = 1.0;
                    adStatsInfo.ratio = 1.0f;
                    adStatsInfo.content = adId;

                    selectList.put(adStatsInfo.type, adStatsInfo);
                }

                return selectList;
            }

            List<AdSource> adSources = adConfig.adSources;
            if (null == adSources || adSources.size() <= 0) {
                if (selectList.isEmpty()) {
                    AdStatsInfo adStatsInfo = new AdStatsInfo();
                    adStatsInfo.type = AdConstants.DEFAULT_TYPE;
                    adStatsInfo.weight = 1.0;
                    adStatsInfo.ratio = 1.0f;
                    adStatsInfo.content = adId;

                    selectList.put(adStatsInfo.type, adStatsInfo);
                }

                return selectList;
            }

            // The per-position lists are looked up by the ad id passed in, so an id with no list
            // takes the default path below.
            HashMap<String, List<AdStatsInfo>> source = adConfig.positionSources;
            if (null == source) {
                if (selectList.isEmpty()) {
                    AdStatsInfo adStatsInfo = new AdStatsInfo();
                    adStatsInfo.type = AdConstants.DEFAULT_TYPE;
                    adStatsInfo.weight = 1.0;
                    adStatsInfo.ratio = 1.0f;
                    adStatsInfo.content = adId;

                    selectList.put(adStatsInfo.type, adStatsInfo);
                }

                return selectList;
            }

            Random rand = new Random();

            List<AdStatsInfo> sdks = source.get(adId);

            if ((null == sdks) || (sdks.size() <= 0)) {
                if (selectList.isEmpty()) {
                    AdStatsInfo adStatsInfo = new AdStatsInfo();
                    adStatsInfo.type = AdConstants.DEFAULT_TYPE;
                    adStatsInfo.weight = 1.0;
                    adStatsInfo.ratio = 1.0f;
                    adStatsInfo.content = adId;

                    selectList.put(adStatsInfo.type, adStatsInfo);
                }

                return selectList;
            }

            for (int j = 0; j < sdks.size(); j++) {
                AdStatsInfo sdk = sdks.get(j);

                // An entry needs both a positive weight and a positive ratio, and then passes the
                // draw. nextInt(100) yields 0 to 99, so weight 0.3 lets 0 through 30 pass, which
                // is 31 of 100. Any weight of 0.99 or more always passes.
                if ((sdk.weight > 0) && (sdk.ratio > 0) && (rand.nextInt(100) <= sdk.weight * 100)) {
                    selectList.put(sdk.type, sdk);
                }
            }

            // If no entry won the draw, the first default-type entry in list order is used, even
            // when its weight or ratio is zero.
            if (selectList.isEmpty()) {
                Iterator<AdStatsInfo> iterator = sdks.iterator();

                while (iterator.hasNext()) {
                    AdStatsInfo adStatsInfo = iterator.next();
                    if (adStatsInfo.type == AdConstants.DEFAULT_TYPE) {
                        selectList.put(adStatsInfo.type, adStatsInfo);
                        break;
                    }
                }
            }

            if (selectList.isEmpty()) {
                // Last resort: the first entry of the list, whatever its weight.
                AdStatsInfo sdk = sdks.get(0);
                selectList.put(sdk.type, sdk);
            }
        } catch (Exception e) {
            // Any exception here, such as a null element in the list, is logged and swallowed.
            // Entries already chosen are kept, and the default is added below only if nothing was
            // chosen.
            AdLogger.logWarn(StringDecoderB.decode(new byte[]{}, 112), e.getMessage() + "");
        }

        if (selectList.isEmpty()) {
            AdStatsInfo adStatsInfo = new AdStatsInfo();
            adStatsInfo.type = AdConstants.DEFAULT_TYPE;
            adStatsInfo.weight = 1.0;
            adStatsInfo.ratio = 1.0f;
            adStatsInfo.content = adId;

            selectList.put(adStatsInfo.type, adStatsInfo);
        }

        return selectList;
    }

    /**
     * Returns true when at least one selected entry is non-null and reports isStatus() as true.
     * Since selection is random, repeated calls for the same id may give different answers.
     */
    public static boolean hasAd(String adid) {

        HashMap<Integer, AdStatsInfo> list = selectAds(adid);

        if (!list.isEmpty()) {
            Iterator iterator = list.values().iterator();

            AdStatsInfo ad;
            // Skips null and inactive entries and stops at the first active one. It returns false
            // once the values run out.
            do {
                if (!iterator.hasNext()) {
                    return false;
                }

                ad = (AdStatsInfo) iterator.next();
            } while (ad == null || !ad.isStatus());

            return true;
        } else {
            return false;
        }

    }

    /**
     * Maps each source type to its name. A later source with the same type overwrites an earlier
     * one. The map is empty when the config is missing, disabled or has no sources.
     */
    public static HashMap<Integer, String> getAdNames() {
        AdConfig adConfig = AdConfigManager.getInstance().getConfig();
        HashMap<Integer, String> names = new HashMap<>();

        if ((null != adConfig) && (adConfig.status != AdState.DISABLED) && (null != adConfig.adSources)) {
            List<AdSource> adSources = adConfig.adSources;
            Iterator iterator = adSources.iterator();

            while (iterator.hasNext()) {
                AdSource adSource = (AdSource) iterator.next();
                names.put(adSource.type, adSource.name);
            }
        }

        return names;
    }

    /**
     * Timeout for a source type. A configured value wins. If the config or its timeout map is
     * absent, AdConfig.defaultTimeout is returned for every type.
     */
    public static Long getTimeout(int type) {
        AdConfig adConfig = AdConfigManager.getInstance().getConfig();
        Long timeout = AdConfig.defaultTimeout;
        if (adConfig != null && adConfig.timeouts != null) {
            Long time = adConfig.timeouts.get(type);
            if (time == null) {
                // These built-in values apply only when a timeout map exists but lacks this type.
                // For example, type 4 gets 3000, type 2 gets 1500, and any other type keeps the
                // default.
                switch (type) {
                    case 2: {
                        timeout = 1500L;
                        break;
                    }
                    case 3:
                    case 4:
                    case 5:
                    case 9: {
                        timeout = 3000L;
                        break;
                    }
                }
            } else {
                timeout = time;
            }
        }

        return timeout;
    }


}
