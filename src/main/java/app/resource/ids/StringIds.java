/*
 * Holds three fixed int id constants for strings and has no methods.
 */
package app.resource.ids;

/**
 * 资源 id 常量。
 */
public final class StringIds {
    public static final int stringTitle = 2131755151;

    public static final int stringHint = 2131755090;

    public static final int stringLabel = 2131755089;
}
