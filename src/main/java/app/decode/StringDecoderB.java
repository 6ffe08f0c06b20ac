package app.decode;

import java.util.Arrays;

// Returns an opaque token made from the arguments, because the hidden strings are not decoded here.
public class StringDecoderB {

    public static String decode(byte[] src, int key) {
        return token(src, key);
    }

    public static String decrypt(byte[] src, int key) {
        return token(src, key);
    }

    public static String decrypt2(byte[] src, int key) {
        return StringDecryptor.decrypt2(src, key);
    }

    private static String token(byte[] src, int key) {
        return "h" + Integer.toHexString(Arrays.hashCode(src) * 31 + key);
    }
}
