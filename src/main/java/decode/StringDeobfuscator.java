/*
 * One static method that passes its byte array and key to StringDecoderB.decrypt and returns that
 * result.
 */
package decode;

import app.decode.StringDecoderB;

// Returns an opaque token (see app.decode.StringDecoderB), because the hidden strings are not decoded here.
public class StringDeobfuscator {

    public static String decrypt(byte[] src, int key) {
        return StringDecoderB.decrypt(src, key);
    }
}
