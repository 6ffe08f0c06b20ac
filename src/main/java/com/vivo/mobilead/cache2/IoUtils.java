/*
 * Holds a charset resolved from an encoded name when the class loads, plus helpers to empty a
 * directory and to close resources; LineReader accepts only this charset.
 */
package com.vivo.mobilead.cache2;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;

import app.decode.StringDecryptor;
import app.decode.StringDecoderB;

final class IoUtils {

    /**
     * Charset.forName throws if the name is unsupported, which makes loading this class fail.
     */
    static final Charset charset = Charset.forName(StringDecryptor.decrypt2(new byte[]{}, 247));

    static {
        Charset.forName(StringDecryptor.decrypt2(new byte[]{}, 218));
    }

    /**
     * Deletes all the contents of {@code dir}. Throws an IOException if any file
     * could not be deleted, or if {@code dir} is not a readable directory.
     */
    public static void deleteContents(File dir) throws IOException {
        // listFiles returns null for a non-directory or an unreadable directory. The loop stops at
        // the first failed delete, leaving the remaining files in place.
        File[] files = dir.listFiles();
        if (files == null) {
            throw new IOException(
                    StringDecoderB.decode(new byte[]{}, 124) + dir);
        }
        for (File file : files) {
            if (file.isDirectory()) {
                deleteContents(file);
            }
            if (!file.delete()) {
                throw new IOException(
                        StringDecoderB.decode(new byte[]{}, 220) + file);
            }
        }
    }

    /**
     * Runtime exceptions from close propagate, while checked exceptions are swallowed.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (RuntimeException rethrown) {
                throw rethrown;
            } catch (Exception ignored) {
            }
        }
    }

}
