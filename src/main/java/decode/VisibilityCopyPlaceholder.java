/*
 * The single static method passes both arguments unchanged to StringDecoderB.decode and returns
 * its result directly.
 */
package decode;

import app.decode.StringDecoderB;

// Hands on to the one token function (StringDecoderB): an opaque token, never the hidden text.
public class VisibilityCopyPlaceholder {

    public static String decode(byte[] src, int key) {
        return StringDecoderB.decode(src, key);
    }
}
