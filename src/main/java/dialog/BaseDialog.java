package dialog;

/**
 * Common base class of the native-backed singletons app.bridge3.SdkCore, AdSdkManager and CacheAdManager.
 */
public class BaseDialog {
}
