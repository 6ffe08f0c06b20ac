package codec;

import android.util.Base64;

// Plain Base64 decoding (an encoding, not a hidden-string decoder), handed on to android.util.Base64.
public class Base64Decoder {

    public static byte[] decode(byte[] src, int flags) {
        return Base64.decode(src, flags);
    }
}
