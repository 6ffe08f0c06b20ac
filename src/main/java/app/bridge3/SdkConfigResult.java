package app.bridge3;

/**
 * Second argument that SdkCore.ConfigListener.onConfigured receives, beside the SdkConfig.
 */
public class SdkConfigResult {
}
