package app.multidex;

/** The API 26 path elements maker under the name the API 26 strategy uses. */
public final class ZipDexChecker extends DexPathListFinder {}
