package app.bridge3;

/**
 * Second argument that SdkCore.ConfigListener.onConfigured receives.
 */
public class PathRenderer {
}
