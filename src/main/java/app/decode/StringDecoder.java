/*
 * Its decode passes the bytes and key unchanged to StringDecoderB.decode and adds nothing.
 */
package app.decode;

// Returns an opaque token (see StringDecoderB), because the hidden strings are not decoded here.
public class StringDecoder {

    public static String decode(byte[] src, int key) {
        return StringDecoderB.decode(src, key);
    }
}
