package ad.stream;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * Rewinds by reopening the file, so it does not depend on mark/reset support in FileInputStream.
 */
public class ReopenableFileStream extends DelegatingPeekableStream {

  public final File file;
  public  String cacheKey;

  public ReopenableFileStream(File file,  String key) throws IOException {
    super(new CountingInputStream(new FileInputStream(file)));
    this.file = file;
    this.cacheKey = key;
  }

  /** Closes the current delegate, and re-opens the stream from the beginning of the file. */
  @Override
  public void reset() throws IOException {
    // Closing first releases the old file handle. The replacement delegate starts with a byte
    // count of 0.
    delegate.close();
    delegate = new CountingInputStream(new FileInputStream(file));
  }
}
