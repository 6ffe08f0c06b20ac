/*
 * Forwards the byte array and the integer key unchanged to StringDecoderB.decode and returns its
 * result.
 */
package codec;

import app.decode.StringDecoderB;

/**
 * Hides the code's own strings like the other decoders: hands on to the same opaque token,
 * never the hidden text.
 */
public final class ByteDecoder {
    /**
     * Has no instances, so only the static method is used.
     */
    private ByteDecoder() {
    }

    public static String decode(byte[] src, int key) {
        return StringDecoderB.decode(src, key);
    }
}
