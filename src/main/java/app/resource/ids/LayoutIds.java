/*
 * Holds three fixed int constants for layouts and has no behaviour of its own.
 */
package app.resource.ids;

/**
 * 布局资源 id 常量。
 */
public final class LayoutIds {
    public static final int layoutHeader = 2131492926;

    public static final int layoutList = 2131492930;

    public static final int layoutMain = 2131492931;
}
