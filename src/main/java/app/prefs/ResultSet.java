package app.prefs;

/**
 * Per-instance dispatcher object that SdkCore creates for its final dispatcher field.
 */
public class ResultSet {
}
