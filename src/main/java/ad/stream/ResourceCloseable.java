/*
 * Single close operation that may throw IOException. ByteBufferWriter implements it as a no-op.
 */
package ad.stream;

import java.io.IOException;

public interface ResourceCloseable {

  void close() throws IOException;
}
