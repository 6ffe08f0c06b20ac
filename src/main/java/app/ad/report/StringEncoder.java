/*
 * Derives a fixed-length file name from any key by hashing it; equal keys always give the same
 * name.
 */
package app.ad.report;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Turns a key into a name safe for files: the hex MD5 of its UTF-8 bytes.
 */
public final class StringEncoder {
    private StringEncoder() {
    }

    public static String encode(String key) {
        if (key == null) return null;
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8));
            // An MD5 digest is 16 bytes, so the name is 32 hex characters.
            StringBuilder sb = new StringBuilder(digest.length * 2);
            for (byte b : digest) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // A missing MD5 provider throws here rather than returning null.
            throw new IllegalStateException(e);
        }
    }
}
