/*
 * Key whose hash is the first 25 bytes of the given array, zero-padded if shorter, while getBytes
 * returns the full array as passed.
 */
package util.misc;

import java.util.Arrays;

public final class FixedByteKey extends ByteKey {

    public final byte[] bytes;

    public FixedByteKey(byte[] bytes) {
        super(Arrays.copyOfRange(bytes, 0, 25));
        this.bytes = bytes;
    }

    @Override
    public final byte[] getBytes() {
        return this.bytes;
    }

}
