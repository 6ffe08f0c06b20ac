/*
 * Supplies one config per ad type by asking ConfigFetcher under the type's enum name, and replaces
 * empty text with an empty JSON object.
 */
package app.payload;

import app.params.DrawableIds;
import config.ConfigFetcher;

/**
 * The template configs that the config service gives, one named config per ad type.
 */
public class AdConfigTable implements ConfigLoader.ConfigSource {

    public static String fetch(DrawableIds type) {
        // The key is the enum name, such as SPLASH, not the number that getKeySuffix gives. The
        // other three arguments are fixed.
        String text = ConfigFetcher.fetch(type.name(), "", "", null);
        // An empty answer is replaced by {}, so callers get JSON object text instead.
        return text.isEmpty() ? AdConfigPayload.EMPTY : text;
    }

    @Override
    public String splashConfig() {
        return fetch(DrawableIds.SPLASH);
    }

    @Override
    public String interstitialConfig() {
        return fetch(DrawableIds.UNIFIED_INTERSTITIAL);
    }

    @Override
    public String nativeExpressAdConfig() {
        return fetch(DrawableIds.NATIVEEXPRESSAD);
    }

    @Override
    public String bannerConfig() {
        return fetch(DrawableIds.UNIFIED_BANNER);
    }

    @Override
    public String rewardVideoConfig() {
        return fetch(DrawableIds.REWARDVIDEOAD);
    }

    @Override
    public String fullscreenInterstitialConfig() {
        return fetch(DrawableIds.UNIFIED_INTERSTITIAL_FULLSCREEN);
    }

    @Override
    public String nativeUnifiedConfig() {
        return fetch(DrawableIds.NATIVEUNIFIEDAD);
    }
}
