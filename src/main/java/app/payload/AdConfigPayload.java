/*
 * A config source whose seven methods all return the same empty JSON object text, one for each ad
 * type in DrawableIds. AdConfigTable also falls back to this text.
 */
package app.payload;

/**
 * The built-in template configs: this program ships none, so each is an empty JSON object.
 */
public class AdConfigPayload implements ConfigLoader.ConfigSource {
    /**
     * This is the text of an empty JSON object, so it parses as valid JSON.
     */
    public static final String EMPTY = "{}";

    @Override
    public String splashConfig() {
        return EMPTY;
    }

    @Override
    public String interstitialConfig() {
        return EMPTY;
    }

    @Override
    public String nativeExpressAdConfig() {
        return EMPTY;
    }

    @Override
    public String bannerConfig() {
        return EMPTY;
    }

    @Override
    public String rewardVideoConfig() {
        return EMPTY;
    }

    @Override
    public String fullscreenInterstitialConfig() {
        return EMPTY;
    }

    @Override
    public String nativeUnifiedConfig() {
        return EMPTY;
    }
}
