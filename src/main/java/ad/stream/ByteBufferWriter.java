package ad.stream;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/** 字节缓冲区包装器. */
public class ByteBufferWriter  implements ResourceCloseable {

  public ByteBuffer buffer;

  /**
   * Starts with a 10240-byte little-endian buffer.
   */
  public ByteBufferWriter() {
    // Ensure we always have a byte buffer by default.
    ensureCapacity(10240);
  }

  /** Increases the position by n. */
  public void advancePosition(int bytes) {
    ((Buffer) buffer).position(bytes + getPosition());
  }

  /** Ensures the capacity is always at least as big as the one requested. */
  public void ensureCapacity(int capacity) {
    // Reallocates only to grow; a smaller request keeps the larger buffer. clear() then sets
    // position to 0 either way.
    if (buffer == null || capacity > buffer.capacity()) {
      buffer = ByteBuffer.allocate(capacity);
      buffer.order(ByteOrder.LITTLE_ENDIAN);
    }
    ((Buffer) buffer).clear();
  }

  public void writeByte(byte writeByte) {
    buffer.put(writeByte);
  }

  @Override
  public void close() {

  }

  /**
   * The whole backing array, including bytes past the position. Use getPosition() for the written
   * length.
   */
  public byte[] getBytes() {
    return buffer.array();
  }

  public int getPosition() {
    return buffer.position();
  }

  public void writeBytes(byte[] bytes) {
    buffer.put(bytes);
  }
}
