/*
 * Defines keys made of bytes whose equality checks a hash first and then the full bytes. The hash
 * is fixed at construction from the prefix a subclass passes, and equals compares that hash before
 * it compares the arrays from getBytes. Subclasses must derive the prefix from the same bytes
 * getBytes returns, or two keys with equal bytes could hash apart and never compare equal.
 */
package util.misc;

import java.util.Arrays;

/**
 * A key made of bytes, such as a signing certificate. Two keys are equal when their bytes are;
 * the hash comes from the first 25 bytes that a subclass hands in.
 */
public abstract class ByteKey {
    private final int hash;

    protected ByteKey(byte[] prefix) {
        hash = Arrays.hashCode(prefix);
    }

    public abstract byte[] getBytes();

    @Override
    public int hashCode() {
        return hash;
    }

    @Override
    public boolean equals(Object other) {
        // Keys with different hashes are rejected without comparing bytes; equal hashes still need
        // equal arrays, since two different prefixes can share a hash.
        return other instanceof ByteKey that && hash == that.hash && Arrays.equals(getBytes(), that.getBytes());
    }
}
