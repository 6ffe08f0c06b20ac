/*
 * Adds a 32-bit integer write to a byte-buffer writer, emitting the most significant byte first.
 */
package codec;

import ad.stream.ByteBufferWriter;

/**
 * The writer that a frame assembles its encoded bytes in; integers are written big-endian, as
 * image file formats store them.
 */
public class DecodeState extends ByteBufferWriter {

    public void writeInt(int value) {
        // Unsigned shifts take each byte in turn. For example, 0x01020304 is written as 01, 02,
        // 03, 04.
        writeByte((byte) (value >>> 24));
        writeByte((byte) (value >>> 16));
        writeByte((byte) (value >>> 8));
        writeByte((byte) value);
    }
}
