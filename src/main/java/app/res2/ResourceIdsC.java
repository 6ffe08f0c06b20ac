package app.res2;

/**
 * Holder for resource ids.
 */
public final class ResourceIdsC {
    public static final int quaternaryResId;

    static {
        // Not a compile-time constant, because the assignment happens in this static block.
        quaternaryResId = 2131492895;
    }
}
