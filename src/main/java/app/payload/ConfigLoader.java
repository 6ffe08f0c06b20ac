/*
 * Supplies the bundled per-type config values that CacheManager.loadEntry uses when no asset file
 * exists. loadConfigJson picks the alternate source when CacheSwitch enables the type and
 * otherwise the default, then returns that type's JSON text. getConfigValue parses this text once
 * per type and caches the result.
 */
package app.payload;

import app.params.DrawableIds;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfigLoader {

    public interface ConfigSource {
        String splashConfig();

        String interstitialConfig();

        String nativeExpressAdConfig();

        String bannerConfig();

        String rewardVideoConfig();

        String fullscreenInterstitialConfig();

        String nativeUnifiedConfig();
    }

    public static final ConfigSource defaultSource = new AdConfigPayload();
    public static final ConfigSource alternateSource = new AdConfigTable();
    /**
     * Caches one parsed object per type, so the source chosen on the first call stays fixed for
     * that type.
     */
    public static final Map<DrawableIds, JSONObject> configCache = new HashMap<>(6);

    public static String getConfigValue(DrawableIds drawableType, String key) {
        JSONObject cached = configCache.get(drawableType);
        if (cached == null) {
            try {
                cached = new JSONObject(loadConfigJson(drawableType));
            } catch (JSONException e) {
                // Invalid JSON caches an empty object, so every key then yields "".
                cached = new JSONObject();
            }
            configCache.put(drawableType, cached);
        }
        // optString returns "" for a missing key, which loadEntry treats as empty.
        return cached.optString(key);
    }

    public static String loadConfigJson(DrawableIds drawableType) {
        ConfigSource source = CacheSwitch.isEnabledFor(drawableType) ? alternateSource : defaultSource;
        switch (drawableType) {
            case SPLASH:
                return source.splashConfig();
            case UNIFIED_INTERSTITIAL:
                return source.interstitialConfig();
            case NATIVEEXPRESSAD:
                return source.nativeExpressAdConfig();
            case UNIFIED_BANNER:
                return source.bannerConfig();
            case REWARDVIDEOAD:
                return source.rewardVideoConfig();
            case UNIFIED_INTERSTITIAL_FULLSCREEN:
                return source.fullscreenInterstitialConfig();
            case NATIVEUNIFIEDAD:
                return source.nativeUnifiedConfig();
            // Types not listed get an empty JSON object.
            default:
                return "{}";
        }
    }
}
