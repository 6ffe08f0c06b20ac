/*
 * Closes streams while swallowing IOException, and reads a whole file as UTF-8 text.
 */
package com.vivo.mobilead.util;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class IoUtils {

    /**
     * Null entries are skipped, and an IOException from one closeable doesn't stop the others from
     * being closed.
     */
    public static void closeQuietly(Closeable... closeables) {
        for (Closeable closeable : closeables) {
            close(closeable);
        }
    }

    public static void close(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                // nothing to do
            }
        }
    }

    public static String readFileAsString(File file) throws IOException {
        // Reads the whole file into memory at once, and an IOException from the read reaches the
        // caller.
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }
}
