/*
 * Every call forwards to whatever the delegate field holds at that moment. Replacing it, as
 * ReopenableFileStream's reset does, redirects all later calls.
 */
package ad.stream;

import java.io.IOException;
import java.io.InputStream;

/**
 * A base class dedicated to delegating methods to another {@link PeekableInputStream}. Subclasses
 * may swap the delegate.
 *
 */
public class DelegatingPeekableStream implements PeekableInputStream {

  /**
   * Public and non-final so that subclasses can swap it.
   */
  public PeekableInputStream delegate;


  public DelegatingPeekableStream(PeekableInputStream delegate) {
    this.delegate = delegate;
  }

  @Override
  public InputStream toStream() throws IOException {
    // The code calls the overridable reset first, so the returned stream starts at the head. In a
    // subclass such as ReopenableFileStream this returns a freshly opened delegate.
    reset();
    return delegate.toStream();
  }

  @Override
  public int available() throws IOException {
    return this.delegate.available();
  }

  @Override
  public void close() throws IOException {
    delegate.close();
  }

  @Override
  public int getBytesRead() {
    return delegate.getBytesRead();
  }

  @Override
  public byte peek() throws IOException {
    return delegate.peek();
  }

  @Override
  public int read(byte[] buffer, int byteOffset, int byteCount) throws IOException {
    return delegate.read(buffer, byteOffset, byteCount);
  }

  /** Call the delegate's reset method. */
  @Override
  public void reset() throws IOException {
    delegate.reset();
  }

  @Override
  public long skip(long byteTotal) throws IOException {
    return delegate.skip(byteTotal);
  }
}
