package app.config;

/**
 * Names that replace the ad network's default component names when set; none is set by default.
 */
public final class AppConfig {
    public static String deviceId;
    public static String appId;
    public static String channel;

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
}
