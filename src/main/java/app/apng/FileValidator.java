/*
 * Checks whether a file is an animated PNG by walking chunk headers without reading their data. It
 * returns true at the first acTL, and false at IDAT, at IEND, at a wrong signature or on any
 * IOException, such as a file that ends early.
 */
package app.apng;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * Tells an animated PNG file: a PNG whose animation control chunk comes before its image data.
 */
public final class FileValidator {
    private static final long PNG_SIGNATURE = 0x89504E470D0A1A0AL;

    private FileValidator() {
    }

    public static boolean isValid(File file) {
        try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
            if (in.readLong() != PNG_SIGNATURE) return false;
            while (true) {
                int length = in.readInt();
                int type = in.readInt();
                if (type == 0x6163544C) return true; // acTL
                if (type == 0x49444154 || type == 0x49454E44) return false; // IDAT, IEND
                // Skips the chunk's data and its 4-byte CRC, so the next readInt lands on the next
                // chunk's length field.
                in.skipBytes(length + 4);
            }
        } catch (IOException e) {
            return false;
        }
    }
}
