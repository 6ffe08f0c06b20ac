/*
 * Groups the two shared ByteKey constants into one array, primary first.
 */
package util.misc;

public final class ByteKeys {

    public static final ByteKey[] keys = {KeyConstants.PRIMARY, KeyConstants.SECONDARY};
}
