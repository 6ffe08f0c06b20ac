/*
 * Drawable resource ids kept as compile-time constants. They are inlined into callers, so they
 * must match the app's generated resource table, and any change needs callers recompiled.
 */
package app.res;

/**
 * app drawable资源文件中的文件id
 *
 */
public final class DrawableIds {

    public static final int drawableLogo = 2131230917;

    public static final int drawableIcon = 2131230918;

    public static final int drawableBackground = 2131230922;

    public static final int drawableNormal = 2131230923;

    public static final int drawablePressed = 2131230924;

    public static final int drawableClose = 2131230809;

    public static final int drawableSelected = 2131230921;
}
