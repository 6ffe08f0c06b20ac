/*
 * Process-wide static settings with plain getters and setters and no locking. Every String stays
 * null and reportEnabled stays false until some code assigns them.
 */
package app.config;

/**
 * Names that replace the ad network's default component names when set; none is set by default.
 */
public final class AppConfig {
    public static String deviceId;
    public static String appId;
    public static String channel;
    /** The quick-app SDK's switches: its conversion options and whether it reports. */
    public static java.util.Map<String, Boolean> convOptimizeInfo;
    public static boolean reportEnabled;

    private AppConfig() {
    }

    public static String getDeviceId() {
        return deviceId;
    }

    public static String getAppId() {
        return appId;
    }

    public static String getChannel() {
        return channel;
    }

    /**
     * Stores the caller's map itself, so later changes to that map show through convOptimizeInfo.
     */
    public static void setConvOptimizeInfo(java.util.Map<String, Boolean> info) {
        convOptimizeInfo = info;
    }

    public static void initEnabled(boolean enabled) {
        reportEnabled = enabled;
    }
}
