/*
 * Holds the parsed ad-source config in public fields. isTt, isGdt and isKs each scan adSources for
 * a source of the matching type, and isThird depends only on status.
 */
package com.vivo.mobilead.model;

import com.vivo.ad.model.AdSource;
import com.vivo.ad.model.AdStatsInfo;
import com.vivo.mobilead.parser.constants.AdConstants;
import com.vivo.mobilead.parser.constants.AdState;

import java.util.HashMap;
import java.util.List;

/** The ad-source config: its state, the sources, the sources of each position and their timeouts. */
public class AdConfig {
    /**
     * A mutable static shared by every config, not a per-instance value.
     */
    public static Long defaultTimeout = 5000L;
    public int status;
    public List<AdSource> adSources;
    public HashMap<String, List<AdStatsInfo>> positionSources;
    public HashMap<Integer, Long> timeouts;

    public boolean isTt() {
        // The Integer constant is unboxed to int for hasSource.
        return hasSource(AdConstants.TT);
    }

    public boolean isGdt() {
        return hasSource(AdConstants.GDT);
    }

    public boolean isKs() {
        return hasSource(AdConstants.KS);
    }

    /** Whether the other networks' sources may be used: the config is not disabled. */
    public boolean isThird() {
        return status != AdState.DISABLED;
    }

    private boolean hasSource(int type) {
        // A null source list counts as having no sources, so every type check answers false.
        if (adSources != null) {
            for (AdSource source : adSources) {
                // Both sides are ints here, so the test compares values, not object identity.
                if (source.type == type) {
                    return true;
                }
            }
        }
        return false;
    }
}
