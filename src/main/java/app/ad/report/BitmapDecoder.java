/*
 * Turns Base64 text into a Bitmap and folds every failure into null.
 */
package app.ad.report;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

/**
 * Decodes images given as Base64 text.
 */
public final class BitmapDecoder {
    private BitmapDecoder() {
    }

    /** The image, or null when the text is not Base64 of an image. */
    public static Bitmap decodeBase64Bitmap(String base64) {
        try {
            // Malformed Base64 throws here and is caught below; bytes that are not an image make
            // decodeByteArray return null.
            byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
