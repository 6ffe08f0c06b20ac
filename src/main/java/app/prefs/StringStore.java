package app.prefs;

/**
 * Object that SdkCore holds in its banner, interstitial and splash fields and gets back from native code.
 */
public class StringStore {
}
