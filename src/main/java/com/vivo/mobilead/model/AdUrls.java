/*
 * Builds the config, ad and report URLs once, when the class loads, by adding fixed paths to the
 * server base. Two enums carry the number codes that reports write.
 */
package com.vivo.mobilead.model;

/**
 * Where the SDK sends its config and ad-list requests, and the scenes and click types that its
 * reports name. The ad server is the one that the setting {@code mobilead.server} (a system
 * property) names, so that runs and tests point the SDK at the stand-in server on this machine.
 */
public class AdUrls {
    /**
     * Read once at class initialization; changing the property later does not change these
     * constants.
     */
    public static final String SERVER = System.getProperty("mobilead.server", "http://localhost:8931");
    public static final String AD_CONFIG_URL = SERVER + "/config";
    public static final String AD_REQUEST_URL = SERVER + "/ads";
    public static final String AD_REPORT_URL = SERVER + "/report";
    public static final String MARK_PREFIX = "mark_";

    public enum AdScene {
        SHOW(1), CLICK(2), EXPOSURE(3), VIDEO_START(4), VIDEO_PROGRESS(5), VIDEO_COMPLETE(6),
        PLAY_COMPLETE(7), SECOND_CLICK(8), JS_TRACK(9), H5(10), LEFT_SWIPE_RIGHT_ICON(11);

        /**
         * Reports carry this code, not the ordinal, so reordering the constants leaves the codes
         * as they are.
         */
        private final int code;

        AdScene(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }

    public enum ClickType {
        DEFAULT(0), CLICK(1), WIDGET_CLICK(2), CARD_CLICK(3), WEB(4), BACKGROUND(5), VIEW(6),
        AD_VIEW(7), NATIVE_VIEW(8), GESTURE(9);

        /**
         * ClickInfo.getClickType maps a stored value back to its constant by a linear search over
         * these values.
         */
        private final int value;

        ClickType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
