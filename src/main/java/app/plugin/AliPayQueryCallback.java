/*
 * Reads a plugin's info file as trimmed UTF-8 text and compares two files byte for byte.
 */
package app.plugin;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

/**
 * File helpers of the plugin check: reading the info file and comparing a plugin's files.
 */
public class AliPayQueryCallback {

    public static String readFile(File file) throws IOException {
        // The whole file is read into memory, and surrounding whitespace such as a final newline
        // is dropped.
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).trim();
    }

    /**
     * Whether the two files hold the same bytes; the context and the flag are the caller's.
     */
    public static boolean verifyFile(File expected, File actual, Context context, boolean plugin) {
        try {
            // Both paths must be regular files. Both files are read in full and every byte is
            // compared, and a read error gives false.
            return expected.isFile() && actual.isFile()
                    && Arrays.equals(Files.readAllBytes(expected.toPath()), Files.readAllBytes(actual.toPath()));
        } catch (IOException e) {
            return false;
        }
    }
}
