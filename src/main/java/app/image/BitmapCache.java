/*
 * The nested callback has two methods: OOo0o0O0 gets a URL and a bitmap, and ooO0OOoo gets a URL
 * and a message.
 */
package app.image;

import android.graphics.Bitmap;

/**
 * The image loader's cache and the callback it reports a load to.
 */
public class BitmapCache {
    public interface ImageLoadCallback {
        void OOo0o0O0(String url, Bitmap bitmap);

        void ooO0OOoo(String url, String message);
    }
}
