/*
 * Holds a single static method that hands the bytes and key unchanged to StringDecoderB.decode.
 */
package app.decode;

// Hands on to the one token function (StringDecoderB): an opaque token, never the hidden text.
public class ooooOO_2 {

    public static String ooO0OOoo(byte[] src, int key) {
        return StringDecoderB.decode(src, key);
    }
}
