/*
 * Holds two integer resource ids, set once in a static initialiser.
 */
package app.res2;

/**
 * Holder for resource ids.
 */
public final class ResourceIdsB {
    public static final int secondaryResId;
    public static final int tertiaryResId;

    static {
        secondaryResId = 2131297061;
        tertiaryResId = 2131297060;
    }
}
