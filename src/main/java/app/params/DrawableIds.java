/*
 * Numbers each ad type from 1 to 7. getKeySuffix turns the number into text, so REWARDVIDEOAD
 * gives 5, and AdRequestContext compares type codes against these numbers.
 */
package app.params;

/**
 * The ad types that cache templates and configs, each with the number its files and config keys
 * use.
 */
public enum DrawableIds {
    SPLASH(1),
    UNIFIED_INTERSTITIAL(2),
    NATIVEEXPRESSAD(3),
    UNIFIED_BANNER(4),
    REWARDVIDEOAD(5),
    UNIFIED_INTERSTITIAL_FULLSCREEN(6),
    NATIVEUNIFIEDAD(7);

    public final int flag;

    DrawableIds(int flag) {
        this.flag = flag;
    }

    /**
     * The suffix of this type's config keys: its number.
     */
    public String getKeySuffix() {
        return String.valueOf(flag);
    }
}
