package app.res2;

/**
 * Holder for resource ids.
 */
public final class ResourceIdsA {
    public static final int primaryResId;

    static {
        // Set in the static block rather than inline, so the value is not a compile-time constant.
        primaryResId = 2131820800;
    }
}
