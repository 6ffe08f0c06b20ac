/*
 * Base type for one PNG chunk: ChunkReader sets type, data and crc, then calls parse so subclasses
 * can decode fields. readInt and readShort decode big-endian values, masking each byte with 0xFF
 * so a negative byte can't spill sign bits into the result.
 */
package app.apng;

/**
 * One chunk of a PNG stream: its type, its data and its checksum as read.
 */
public class AliPayQueryCallback {
    public String type;
    public byte[] data = new byte[0];
    public int crc;

    /**
     * Reads the chunk's fields from its data; plain chunks keep the data only.
     */
    public void parse() {
    }

    public static int readInt(byte[] b, int offset) {
        return (b[offset] & 0xFF) << 24 | (b[offset + 1] & 0xFF) << 16
                | (b[offset + 2] & 0xFF) << 8 | (b[offset + 3] & 0xFF);
    }

    public static int readShort(byte[] b, int offset) {
        return (b[offset] & 0xFF) << 8 | (b[offset + 1] & 0xFF);
    }
}
