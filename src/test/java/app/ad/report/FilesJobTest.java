/*
 * Runs FileUtils2's helpers on one temporary folder: atomic and text writes, reading back, moving,
 * zip checking and key hashing. Each step works on the file left by the step before.
 */
package app.ad.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class FilesJobTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void writeReadMoveAndZipCheck() throws Exception {
        File file = new File(tmp.getRoot(), "sub/config.txt");
        // The 'sub' directory does not exist beforehand. The read that follows shows that both
        // writes land there and that the second write replaces the first.
        FileUtils2.writeAtomically(file, "one".getBytes("UTF-8"));
        FileUtils2.writeText(file, "two");
        assertEquals("two", FileUtils2.readText(file));

        File moved = new File(tmp.getRoot(), "moved.txt");
        assertTrue(FileUtils2.moveFile(file, moved));
        assertFalse(file.exists());
        assertEquals("two", FileUtils2.readText(moved));
        // Moving again fails because the source is gone, and it returns false rather than
        // throwing.
        assertFalse(FileUtils2.moveFile(file, moved));

        // A text file is rejected, and the one-entry zip written below is accepted.
        assertFalse(FileUtils2.isValidZip(moved));
        File zip = tmp.newFile("a.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry("x"));
            out.write(1);
        }
        assertTrue(FileUtils2.isValidZip(zip));
        // Pins hashKey's hex digest for "test", so any change to its algorithm or output encoding
        // shows up here.
        assertEquals("098f6bcd4621d373cade4e832627b4f6", FileUtils2.hashKey("test"));
    }
}
