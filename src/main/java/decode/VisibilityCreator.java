/*
 * Forwards its byte array and int key to StringDecoderB.decode and returns that result without
 * changing it.
 */
package decode;

import app.decode.StringDecoderB;

// Returns an opaque token (see app.decode.StringDecoderB), because the hidden strings are not decoded here.
public class VisibilityCreator {

    public static String decode(byte[] src, int key) {
        return StringDecoderB.decode(src, key);
    }
}
