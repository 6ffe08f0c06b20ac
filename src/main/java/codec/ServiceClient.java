/*
 * Wraps a peekable input stream and adds exact-length reads on top of it. readFully loops until
 * the requested count has arrived, and readInt builds a big-endian integer from four such bytes.
 * openStream hands back the data through the wrapped stream's toStream.
 */
package codec;

import java.io.IOException;
import java.io.InputStream;

import ad.stream.DelegatingPeekableStream;
import ad.stream.PeekableInputStream;

/**
 * The source of an animated image: reads its bytes in order and reopens them from the start.
 */
public class ServiceClient extends DelegatingPeekableStream {

    public ServiceClient(PeekableInputStream in) {
        super(in);
    }

    /**
     * The whole stream again, from its first byte.
     */
    public InputStream openStream() throws IOException {
        return toStream();
    }

    /**
     * Reads exactly count bytes, or throws at the end of the stream.
     */
    public byte[] readFully(int count) throws IOException {
        byte[] bytes = new byte[count];
        int read = 0;
        // One read can return fewer bytes than asked for, so the loop keeps filling the rest of
        // the array from the current offset.
        while (read < count) {
            int n = read(bytes, read, count - read);
            if (n <= 0) {
                throw new IOException("stream ends after " + read + " of " + count + " bytes");
            }
            read += n;
        }
        return bytes;
    }

    public int readInt() throws IOException {
        byte[] b = readFully(4);
        // Masking with 0xFF stops sign extension, so the bytes 00 00 01 00 give 256 and FF FF FF
        // FF gives -1.
        return (b[0] & 0xFF) << 24 | (b[1] & 0xFF) << 16 | (b[2] & 0xFF) << 8 | (b[3] & 0xFF);
    }
}
