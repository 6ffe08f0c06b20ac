/*
 * Reads fixed-size values at absolute file offsets through positional FileChannel reads, which
 * leave the channel's own position untouched. Values are decoded in whatever byte order the caller
 * has set on the buffer. close() closes the RandomAccessFile and with it the channel.
 */
package elf;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;

/**
 * Reads header fields at absolute offsets of a file, in the byte order of the given buffer.
 */
public class ElfReader implements Closeable {
    public final FileChannel channel;
    private final RandomAccessFile file;

    public ElfReader(File path) throws IOException {
        file = new RandomAccessFile(path, "r");
        channel = file.getChannel();
    }

    public int readHalf(ByteBuffer buffer, long offset) throws IOException {
        read(buffer, offset, 2);
        // Masks the signed short into 0..65535: bytes FF FF give 65535, not -1.
        return buffer.getShort() & 0xFFFF;
    }

    public long readWord(ByteBuffer buffer, long offset) throws IOException {
        read(buffer, offset, 4);
        // Masks to an unsigned 32-bit value held in a long: FF FF FF FF gives 4294967295, not -1.
        return buffer.getInt() & 0xFFFFFFFFL;
    }

    public void read(ByteBuffer buffer, long offset, int length) throws IOException {
        buffer.position(0);
        // The buffer's capacity must be at least length, otherwise limit() throws
        // IllegalArgumentException.
        buffer.limit(length);
        while (buffer.hasRemaining()) {
            // A positional read may return fewer bytes than asked, so the loop reads again at
            // offset plus the bytes already read; a negative count means the file ended first.
            int n = channel.read(buffer, offset + buffer.position());
            if (n < 0) {
                throw new IOException("end of file at " + (offset + buffer.position()));
            }
        }
        // Flip sets position 0 and the limit to the bytes read, so the following getShort or
        // getInt starts at the first byte.
        buffer.flip();
    }

    @Override
    public void close() throws IOException {
        file.close();
    }
}
