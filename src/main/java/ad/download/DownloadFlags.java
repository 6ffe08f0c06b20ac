/*
 * Tests single bits of a flags int. For example, 0xC0 passes both hasFlag80 and hasFlag40. None of
 * the tested bits is the sign bit.
 */
package ad.download;

public class DownloadFlags {
    public static boolean hasFlag80(int flags) {
        int flag80 = 0x80;
        return (flags & flag80) > 0;
    }

    public static boolean hasFlag40(int flags) {
        int flag40 = 0x40;
        return (flags & flag40) > 0;
    }

    public static boolean hasFlag100000(int flags) {
        int flag100000 = 0x100000;
        return (flags & flag100000) > 0;
    }
}
