/*
 * Turns the fetched config JSON into an AdConfig of ad sources, per-position source lists and
 * per-type timeouts, and keeps the result for getConfig. Missing sections give empty collections,
 * and missing item values get defaults. The new config is stored only after parsing finishes, so
 * readers see the old config or the new one, never a half-built one.
 */
package com.vivo.mobilead.manager;

import com.vivo.ad.model.AdStatsInfo;
import com.vivo.mobilead.model.AdConfig;
import com.vivo.ad.model.AdSource;
import com.vivo.mobilead.parser.constants.AdState;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/** Parses and holds the ad-source config that FetchTask fetched (the stand-in server's JSON shape). */
public class AdConfigManager {
    private static final AdConfigManager instance = new AdConfigManager();
    /**
     * Volatile so a config published by one thread is seen whole by others.
     */
    private volatile AdConfig config;

    public static AdConfigManager getInstance() {
        return instance;
    }

    public AdConfig getConfig() {
        return config;
    }

    public AdConfig parseConfig(JSONObject json) {
        if (json == null) {
            // Null input leaves the current config unchanged.
            return null;
        }
        AdConfig parsed = new AdConfig();
        parsed.status = json.optInt("status", AdState.ENABLED);
        parsed.adSources = new ArrayList<>();
        JSONArray sources = json.optJSONArray("sources");
        for (int i = 0; sources != null && i < sources.length(); i++) {
            AdSource source = new AdSource();
            source.type = sources.optJSONObject(i).optInt("type");
            source.name = sources.optJSONObject(i).optString("name");
            parsed.adSources.add(source);
        }
        parsed.positionSources = new HashMap<>();
        JSONObject positions = json.optJSONObject("positions");
        for (Iterator<String> keys = positions == null ? null : positions.keys(); keys != null && keys.hasNext(); ) {
            String positionId = keys.next();
            JSONArray list = positions.optJSONArray(positionId);
            List<AdStatsInfo> infos = new ArrayList<>();
            for (int i = 0; list != null && i < list.length(); i++) {
                JSONObject item = list.optJSONObject(i);
                AdStatsInfo info = new AdStatsInfo();
                info.type = item.optInt("type");
                // Defaults are taken from the item's context: {"type":3} under position "p1" gives
                // id 3, content "p1", status 1, weight 1.0, ratio 1.0f, priority 0.
                info.id = item.optInt("id", info.type);
                info.content = item.optString("content", positionId);
                info.status = item.optInt("status", 1);
                info.weight = item.optDouble("weight", 1.0);
                // Parsed as a double and narrowed to float.
                info.ratio = (float) item.optDouble("ratio", 1.0);
                info.priority = item.optInt("priority");
                infos.add(info);
            }
            parsed.positionSources.put(positionId, infos);
        }
        parsed.timeouts = new HashMap<>();
        JSONObject timeouts = json.optJSONObject("timeouts");
        for (Iterator<String> keys = timeouts == null ? null : timeouts.keys(); keys != null && keys.hasNext(); ) {
            String type = keys.next();
            // Keys must be decimal integers; a key like "a" throws NumberFormatException out of
            // parseConfig before config is replaced.
            parsed.timeouts.put(Integer.valueOf(type), timeouts.optLong(type));
        }
        // Assigned last, so a failure earlier in parsing never publishes a partial config.
        config = parsed;
        return parsed;
    }
}
