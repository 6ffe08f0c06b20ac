package app.prefs;

/**
 * Configuration object that SdkCore and CacheAdManager keep in a field and get back from native code.
 */
public class AppConfig {
}
