package app.ad.report;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Encodes text for a name or key: URL-safe Base64 of its UTF-8 bytes, on one line.
 */
public class StringEncoder {
    public static String encode(String text) {
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.URL_SAFE | Base64.NO_WRAP);
    }
}
