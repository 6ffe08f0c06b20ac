/*
 * Holds the two shared signing-certificate keys as constants, built once at class load and
 * compared through ByteKey's equality.
 */
package util.misc;

/**
 * The services app's two signing-certificate keys. This program doesn't hold their bytes, so
 * these are empty placeholders that match no certificate.
 */
public final class KeyConstants {
    public static final ByteKey PRIMARY = new FixedByteKey(new byte[0]);
    public static final ByteKey SECONDARY = new FixedByteKey(new byte[0]);

    /**
     * No instances are made; the class only carries the constants.
     */
    private KeyConstants() {
    }
}
