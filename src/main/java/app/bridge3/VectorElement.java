package app.bridge3;

/**
 * First argument that SdkCore.ConfigListener.onConfigured receives.
 */
public class VectorElement {
}
