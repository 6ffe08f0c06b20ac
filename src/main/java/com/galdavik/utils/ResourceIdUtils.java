/*
 * Static lookups of resource ids in the app's own package. Each helper passes one resource type to
 * getIdentifier.
 */
package com.galdavik.utils;

import android.content.Context;

/**
 * Looks up the app's resource ids by name; 0 where no resource has that name.
 */
public class ResourceIdUtils {
    private static int get(Context context, String name, String type) {
        // Looks up the resource by name at runtime, scoped to this package. For example,
        // getLayoutId(context, "main") resolves layout/main, and it returns 0 when no such
        // resource exists.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int getId(Context context, String name) {
        return get(context, name, "id");
    }

    public static int getLayoutId(Context context, String name) {
        return get(context, name, "layout");
    }

    public static int getStyleId(Context context, String name) {
        return get(context, name, "style");
    }

    public static int getStringId(Context context, String name) {
        return get(context, name, "string");
    }

    public static int getColorId(Context context, String name) {
        return get(context, name, "color");
    }

    public static int getDrawableId(Context context, String name) {
        return get(context, name, "drawable");
    }
}
