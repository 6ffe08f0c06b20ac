/*
 * Decodes a bitmap from the app's assets, closing the stream by try-with-resources, and can wrap
 * it in a BitmapDrawable using the context's resources.
 */
package com.vivo.mobilead.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.InputStream;

/** Loads the SDK's images from the app's assets by name; null where the asset isn't there. */
public class DrawableLoader {

    public static Bitmap loadBitmap(Context context, String name) {
        if (context == null || name == null) {
            return null;
        }
        try (InputStream in = context.getAssets().open(name)) {
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            return null;
        }
    }

    public static Drawable loadDrawable(Context context, String name) {
        Bitmap bitmap = loadBitmap(context, name);
        return bitmap == null ? null : new BitmapDrawable(context.getResources(), bitmap);
    }
}
