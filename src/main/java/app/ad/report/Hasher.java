/*
 * Hashes text to a 32-character lower-case hex MD5 string.
 */
package app.ad.report;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Hex digests of text.
 */
public class Hasher {
    /**
     * The lower-case hex MD5 of the text's UTF-8 bytes; null for null text.
     */
    public static String md5(String text) {
        if (text == null) {
            return null;
        }
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                // %02x pads each byte to two digits, and a negative byte prints as its unsigned
                // value, e.g. -1 becomes ff.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // A missing MD5 provider gives null, the same result as null text.
            return null;
        }
    }
}
