package com.vivo.mobilead.model;

import com.vivo.ad.model.AdSource;
import com.vivo.ad.model.AdStatsInfo;

import java.util.HashMap;
import java.util.List;

/** The ad-source config: its state, the sources, the sources of each position and their timeouts. */
public class AdConfig {
    public static Long defaultTimeout = 5000L;
    public int status;
    public List<AdSource> adSources;
    public HashMap<String, List<AdStatsInfo>> positionSources;
    public HashMap<Integer, Long> timeouts;
}
