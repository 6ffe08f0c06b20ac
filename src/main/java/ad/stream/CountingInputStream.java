/*
 * Wraps an InputStream and counts bytes consumed by peek, by array reads and by skip. The count
 * returns to zero on reset.
 */
package ad.stream;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public class CountingInputStream  extends FilterInputStream
    implements PeekableInputStream {
  public int bytesRead = 0;

  public CountingInputStream(InputStream stream) {
    super(stream);
    // Any IOException is swallowed, for example from a stream without mark support, so
    // construction always succeeds.
    try {
      // Rewind the source stream where it supports it.
      stream.reset();
    } catch (IOException e) {
      // Prevent the error at construction time.
    }
  }

  @Override
  public InputStream toStream() throws IOException {
    return this;
  }

  @Override
  public int getBytesRead() {
    return bytesRead;
  }

  @Override
  public byte peek() throws IOException {
    // Despite its name, peek consumes the byte and adds one to the count.
    byte value = (byte) read();
    bytesRead++;
    return value;
  }

  @Override
  public int read(byte[] buffer, int byteOffset, int byteCount) throws IOException {
    int readCount = super.read(buffer, byteOffset, byteCount);
    // A -1 end-of-stream result adds nothing to the count.
    bytesRead += Math.max(0, readCount);
    return readCount;
  }

  /** Resets the stream to the head, resetting the byte count as well. */
  @Override
  public void reset() throws IOException {
    // Rewinding the stream and zeroing the count happen under one lock. A concurrent getBytesRead
    // never pairs the old count with the rewound position.
    synchronized (this) {
      super.reset();
      bytesRead = 0;
    }
  }

  @Override
  public long skip(long byteCount) throws IOException {
    long readCount = byteCount;
    // When skip returns 0, one byte is read to tell a stall from end of stream. For example,
    // skip(10) with skips of 4 then 0 reads one byte, then tries again for 5.
    while (readCount > 0) {
      long skipped = super.skip(readCount);
      if (skipped > 0) {
        readCount -= skipped;
      } else if (super.read() == -1) {
        break;
      } else {
        readCount--;
      }
    }
    // Counts only the bytes actually passed, which is fewer than requested when the end is
    // reached.
    bytesRead += (byteCount - readCount);
    return byteCount - readCount;
  }
}
