/*
 * Resource ids for layout-related items, held as int constants that are inlined at compile time,
 * so they must match generated resources.
 */
package app.res;

/**
 * app布局文件xml的id
 */
public final class LayoutIds {

    public static final int contentView = 2131493076;

    public static final int closeButton = 2131492902;

    public static final int iconImage = 2131492940;

    public static final int titleText = 2131492941;

    public static final int bodyText = 2131492942;
}
