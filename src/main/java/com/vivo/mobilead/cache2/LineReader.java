package com.vivo.mobilead.cache2;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

import app.decode.StringDecryptor;
import app.decode.StringDecoderB;

class LineReader implements Closeable {

    private static final int CR = '\r';

    private static final int LF = '\n';

    private final InputStream in;

    private final Charset charset;

    private byte[] buf;

    private int pos;

    private int end;

    /**
     * Constructs a new {@code LineReader} with a default buffer size.
     *
     * @param in       the InputStream to read line by line
     * @param charset  the charset
     */
    public LineReader(InputStream in, Charset charset) {
        this(in, 8192, charset);
    }

    /**
     * Constructs a new {@code LineReader}, with the specified buffer size.
     *
     * @param in       the InputStream to read line by line
     * @param size     the size of the buffer
     * @param charset  the charset
     */
    public LineReader(InputStream in, int size, Charset charset) {
        if (in == null || charset == null) {
            throw new NullPointerException();
        }
        if (size < 0) {
            throw new IllegalArgumentException(StringDecoderB.decode(new byte[]{}, 139));
        }
        if (charset.equals(IoUtils.charset)) {
            this.in = in;
            this.charset = charset;
            buf = new byte[size];
        } else {
            throw new IllegalArgumentException(StringDecryptor.decrypt2(new byte[]{}, 123));
        }
    }

    /**
     * Closes this reader. This implementation closes the underlying stream
     * and releases the buffer. Nothing is done if this reader has already been
     * closed.
     *
     * @throws IOException if an error occurs while closing the reader.
     */
    public void close() throws IOException {
        synchronized (in) {
            if (buf != null) {
                buf = null;
                in.close();
            }
        }
    }

    /**
     * Reads the next line. A line ends with {@code "\n"} or {@code "\r\n"};
     * the returned string does not include the line terminator.
     *
     * @return the contents of the line.
     * @throws EOFException if the end of the stream is reached before a line
     *         terminator.
     * @throws IOException if the reader is closed or an I/O error occurs.
     */
    public String readLine() throws IOException {
        synchronized (in) {
            if (buf == null) {
                throw new IOException(StringDecoderB.decode(new byte[]{}, 227));
            }
            if (pos >= end) {
                fillBuf();
            }
            for (int i = pos; i != end; ++i) {
                if (buf[i] == LF) {
                    int lineEnd = (i != pos && buf[i - 1] == CR) ? i - 1 : i;
                    String res = new String(buf, pos, lineEnd - pos, charset.name());
                    pos = i + 1;
                    return res;
                }
            }

            ByteArrayOutputStream out = new ByteArrayOutputStream(end - pos + 80) {
                @Override public String toString() {
                    int length = (count > 0 && buf[count - 1] == CR) ? count - 1 : count;
                    try {
                        return new String(buf, 0, length, charset.name());
                    } catch (UnsupportedEncodingException e) {
                        throw new AssertionError(e);
                    }
                }
            };
            loop:
            while (true) {
                out.write(buf, pos, end - pos);
                // Mark unfilled.
                end = -1;
                fillBuf();
                // Try to find LF in the buffered data and return the line if successful.
                for (int i = pos; i != end; ++i) {
                    if (buf[i] == LF) {
                        if (i != pos) {
                            out.write(buf, pos, i - pos);
                        }
                        pos = i + 1;
                        break loop;
                    }
                }
            }

            return out.toString();
        }
    }

    public boolean isEndOfStream() {
        return end == -1;
    }

    private void fillBuf() throws IOException {
        int result = in.read(buf, 0, buf.length);
        if (result == -1) {
            throw new EOFException();
        }
        pos = 0;
        end = result;
    }
}
