/*
 * Integer constants are boxed objects, so methods that take an int unbox them, as AdConfig's type
 * checks do. The nested classes group the source default and the log's result words.
 */
package com.vivo.mobilead.parser.constants;

/** The SDK's constants: the ad sources' types and the words of the selection log. */
public class AdConstants {
    /**
     * Unboxed from AdSource.DEFAULT at class initialization, giving 1.
     */
    public static final int DEFAULT_TYPE = AdSource.DEFAULT;
    public static final Integer TT = 2;
    public static final Integer GDT = 3;
    public static final Integer KS = 4;
    /** The size asked of the other network when an ad names none (AdInfoUtils.getSuitableSize). */
    public static final Integer DEFAULT_SIZE = -1;
    /** The request's report type, and the video materials that the request's extras must name. */
    public static final Integer TYPE_FIRST = 1;
    public static final Integer TYPE_SECOND = 2;
    public static final Integer TYPE_THIRD = 3;
    public static final Integer TYPE_FOURTH = 4;
    /** The native ad kinds' keys in the config's report-URL map. */
    public static final Integer NATIVE_EXPRESS_KEY = 1;
    public static final Integer NATIVE_FEED_KEY = 2;
    public static final Integer NATIVE_VIDEO_KEY = 3;
    public static final Integer NATIVE_APP_KEY = 4;
    /** The click position that a landing page's own download button reports. */
    public static final int CLICK_POSITION = 1;

    /**
     * DEFAULT_TYPE above reads this value, so it must remain non-null.
     */
    public static class AdSource {
        public static final Integer DEFAULT = 1;
    }

    public static class AdUrlConfig {
        public static final String SUCCESS = "success";
        public static final String FAILURE = "failure";
    }
}
