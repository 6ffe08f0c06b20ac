/*
 * Stream and file helpers that never throw I/O failures. closeQuietly ignores close errors, and
 * copyToFile and digest log the failure and return false or null. Both of those close what they
 * opened in a finally block.
 */
package com.vivo.unionsdk.utils;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;

public class FileUtils {

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }

    public static boolean delete(File file) {
        // listFiles gives null for a plain file, which ends the recursion there. Children are
        // removed first because a directory must be empty before delete succeeds. Only the outcome
        // for this file is returned, not the outcome for its children.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        return file.delete();
    }

    // Copies the stream into the file; the stream is closed unless keepOpen.
    public static boolean copyToFile(InputStream in, File target, boolean keepOpen) {
        OutputStream out = null;
        try {
            File parent = target.getParentFile();
            if (parent != null) {
                // The result of mkdirs is ignored. A parent that could not be made shows up as a
                // FileOutputStream failure.
                parent.mkdirs();
            }
            out = new FileOutputStream(target);
            byte[] buffer = new byte[8192];
            int n;
            // read returns -1 only at the end of the stream. A read can fill less than the buffer,
            // so only n bytes are written.
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (IOException e) {
            LOG.e("FileUtils", "copy failed", e);
            return false;
        } finally {
            closeQuietly(out);
            if (!keepOpen) {
                closeQuietly(in);
            }
        }
    }

    // Hex digest of the file with the named algorithm, or null when it can't be made.
    public static String digest(File file, String algorithm) {
        InputStream in = null;
        try {
            MessageDigest md = MessageDigest.getInstance(algorithm);
            in = new FileInputStream(file);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                md.update(buffer, 0, n);
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : md.digest()) {
                // Each byte becomes two lowercase hex digits, so SHA-256 gives 64 characters.
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            LOG.e("FileUtils", "digest failed", e);
            return null;
        } finally {
            closeQuietly(in);
        }
    }
}
