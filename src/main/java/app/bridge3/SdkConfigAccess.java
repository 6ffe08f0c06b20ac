package app.bridge3;

/**
 * Extra parameter type of SdkConfig's second constructor, which ignores it and delegates to the builder-only one.
 */
public final class SdkConfigAccess {
}
