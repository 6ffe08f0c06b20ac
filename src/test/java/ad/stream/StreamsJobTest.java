/*
 * Checks the byte counting and reopening of ReopenableFileStream on an eight-byte file. peek, read
 * and skip all advance the stream and add to getBytesRead. toStream reopens the file from the
 * start and resets the count to zero.
 */
package ad.stream;

import static org.junit.Assert.assertEquals;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class StreamsJobTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void peekCountSkipAndReopen() throws Exception {
        File file = tmp.newFile("ad.bin");
        Files.write(file.toPath(), "abcdefgh".getBytes(StandardCharsets.US_ASCII));
        ReopenableFileStream stream = new ReopenableFileStream(file, "key");
        // peek consumes 'a' here: the next read returns "bc", and after 1 + 2 + 3 bytes the count
        // is 6.
        assertEquals('a', stream.peek());
        byte[] two = new byte[2];
        assertEquals(2, stream.read(two, 0, 2));
        assertEquals("bc", new String(two, StandardCharsets.US_ASCII));
        assertEquals(3, stream.skip(3));
        assertEquals(6, stream.getBytesRead());
        // Of the file's 8 bytes, 6 have been read, so 2 remain.
        assertEquals(2, stream.available());
        // toStream reopens the file, so reading starts over from a count of zero.
        assertEquals('a', stream.toStream().read());
        assertEquals(0, stream.getBytesRead());
        stream.close();
    }
}
