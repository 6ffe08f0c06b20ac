/*
 * decode and decrypt share the private token method, while decrypt2 alone hands its arguments to
 * StringDecryptor instead.
 */
package app.decode;

import java.util.Arrays;

// Returns an opaque token made from the arguments, because the hidden strings are not decoded here.
// The token is shaped as a colour literal #rrggbb (six hex digits of a hash of the arguments), so that
// code parsing a hidden colour runs on; it is no decoding and holds no text.
public class StringDecoderB {

    public static String decode(byte[] src, int key) {
        return token(src, key);
    }

    public static String decrypt(byte[] src, int key) {
        return token(src, key);
    }

    /**
     * Unlike the two methods above, this returns StringDecryptor's result rather than the
     * colour-shaped token.
     */
    public static String decrypt2(byte[] src, int key) {
        return StringDecryptor.decrypt2(src, key);
    }

    private static String token(byte[] src, int key) {
        // The mask keeps 24 bits, so an overflowing or negative product still gives exactly six
        // lowercase hex digits. For an empty array, whose Arrays.hashCode is 1, and key 5, the sum
        // 1 * 31 + 5 = 36 gives "#000024".
        return String.format("#%06x", (Arrays.hashCode(src) * 31 + key) & 0xffffff);
    }
}
