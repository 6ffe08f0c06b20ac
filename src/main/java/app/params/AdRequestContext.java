/*
 * Holds a request's type code and position. The splash, interstitial, reward, native and banner
 * tests compare the code with DrawableIds numbers. The feed, direct and draw flags start false and
 * are set directly by whoever builds the request.
 */
package app.params;

/**
 * The request an ad belongs to: its type code (the numbers of {@link DrawableIds}) and its position.
 */
public class AdRequestContext {
    public int typeCode;
    public int position;
    /** Whether the request is for a feed ad, as its maker sets it (no type code names a feed ad). */
    public boolean feedAd;
    /** Whether the request is for a direct ad, as its maker sets it. */
    public boolean directAd;
    /** Whether the request is for a draw (full-screen feed video) ad, as its maker sets it. */
    public boolean drawAd;

    public AdRequestContext(int typeCode, int position) {
        this.typeCode = typeCode;
        this.position = position;
    }

    public int getTypeCode() {
        return typeCode;
    }

    public int getPosition() {
        return position;
    }

    public boolean isFeedAd() {
        return feedAd;
    }

    public boolean isDirectAd() {
        return directAd;
    }

    public boolean isDraw() {
        return drawAd;
    }

    public boolean isSplash() {
        return typeCode == DrawableIds.SPLASH.flag;
    }

    public boolean isInterstitial() {
        // Both interstitial kinds count, so code 2 or code 6 gives true.
        return typeCode == DrawableIds.UNIFIED_INTERSTITIAL.flag
                || typeCode == DrawableIds.UNIFIED_INTERSTITIAL_FULLSCREEN.flag;
    }

    public boolean isReward() {
        return typeCode == DrawableIds.REWARDVIDEOAD.flag;
    }

    public boolean isNative() {
        // Only code 7 counts here. Code 3, NATIVEEXPRESSAD, matches none of these tests.
        return typeCode == DrawableIds.NATIVEUNIFIEDAD.flag;
    }

    public boolean isBanner() {
        return typeCode == DrawableIds.UNIFIED_BANNER.flag;
    }
}
