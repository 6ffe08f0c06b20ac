package ad.stream;

import java.io.IOException;
import java.io.InputStream;

/**
 * Byte source with a running count from the head. Implementations here return getBytesRead() to 0
 * after reset.
 */
public interface PeekableInputStream {

  /**
   * available and close mirror InputStream, so the stream can be handled like one.
   */
  InputStream toStream() throws IOException;

  int available() throws IOException;

  void close() throws IOException;

  /** Returns byte count from the head of the stream. */
  int getBytesRead();

  /** Returns the next single byte on the input stream. */
  byte peek() throws IOException;

  /** Reads up to byteCount bytes from the stream into the buffer. */
  int read(byte[] buffer, int byteOffset, int byteCount) throws IOException;

  /**
   * Rewinds the peekable stream back to its start. It is possible to alter the behaviour of
   * what happens when clients attempt to rewind the stream, but implementations should take this
   * to mean complete rewinding of the stream back to the start.
   */
  void reset() throws IOException;

  /** Skips over the next n bytes on the input stream */
   long skip(long byteTotal) throws IOException;
}
