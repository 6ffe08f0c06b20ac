/*
 * Holds seven fixed int id constants for views, including one named colorPrimary; the class has no
 * methods.
 */
package app.resource.ids;

/**
 * 资源 id 常量。
 */
public final class ViewIds {
    public static final int idRoot = 2131296402;

    public static final int idText = 2131296403;

    public static final int idButton = 2131296404;

    public static final int idContainer = 2131296698;

    public static final int idIcon = 2131296704;

    public static final int idImage = 2131296705;

    public static final int colorPrimary = 2131296703;
}
