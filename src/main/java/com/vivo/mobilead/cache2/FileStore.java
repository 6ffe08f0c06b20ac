/*
 * Extracts a zip stream into a directory and deletes files or directory trees, either directly or
 * on a background thread. unzip first creates the output directory chain. It stops at the first
 * entry whose name contains a given substring or whose canonical path lies outside the output
 * directory, and copies each file entry through one buffer. Entries written before a rejection or
 * error stay on disk, and failures are logged and returned as false instead of thrown. deleteAsync
 * runs its deletions under the class lock.
 */
package com.vivo.mobilead.cache2;

import android.os.Build;
import android.text.TextUtils;

import com.vivo.mobilead.util.LogUtil;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.util.thread.ThreadHelper;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.Stack;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import app.decode.StringDecryptor;
import app.decode.StringDecoderB;

public class FileStore {


    /**
     * Returns true only after every entry was processed, and false on the first rejected entry or
     * any exception.
     */
    public static boolean unzip(String outDir, InputStream inputStream) {
        File outFile = new File(outDir);
        ZipInputStream zipInputStream = null;
        OutputStream os = null;
        try {
            if (!outFile.exists()) {
                makeDirs(outFile);
            }
            // Entry names are appended to this root as plain strings, so each resulting path is
            // checked below before anything is written.
            String outRoot = outFile.getAbsolutePath()
                    + StringDecoderB.decode(new byte[]{}, 140);
            // The ZipInputStream constructor that takes a Charset exists only from API 24, so
            // older devices use the default-charset constructor.
            if (Build.VERSION.SDK_INT >= 24) {
                Charset extraCharset = Charset.forName(StringDecryptor.decrypt2(new byte[]{}, 188));
                zipInputStream = new ZipInputStream(inputStream, extraCharset);
            } else {
                zipInputStream = new ZipInputStream(inputStream);
            }
            ZipEntry zipEntry;
            // The buffer holds 20 KiB, but each read asks for at most 4096 bytes.
            byte[] buffer = new byte[1024 * 20];
            while ((zipEntry = zipInputStream.getNextEntry()) != null) {
                File file = new File(outRoot + zipEntry.getName());
                if (zipEntry.getName().contains(StringDecryptor.decrypt2(new byte[]{}, 128))) {
                    return false;
                }
                // An entry like "../x" resolves outside outFile and aborts the whole extraction.
                if (!isWithinDir(outFile, file)) {
                    return false;
                }
                if (zipEntry.isDirectory()) {
                    makeDirs(file);
                } else {
                    try {
                        // A stale file is removed so createNewFile starts empty; a failed delete
                        // is ignored, and FileOutputStream truncates the file anyway.
                        if (file.exists()) {
                            file.delete();
                        }
                    } catch (Exception e) {
                    }
                    createFileWithParents(file);
                    os = new FileOutputStream(file);
                    while (true) {
                        int len = zipInputStream.read(buffer, 0, 4096);
                        // A zero-length read is retried once before giving up.
                        if (len == 0) {
                            len = zipInputStream.read(buffer, 0, 4096);
                        }
                        if (len < 0) {
                            break;
                        }
                        // A second zero-length read aborts the extraction; the IOException is
                        // caught below and turned into false.
                        if (len == 0) {
                            closeQuietly(os);
                            throw new IOException(StringDecryptor.decrypt2(new byte[]{}, 70));
                        }
                        os.write(buffer, 0, len);
                    }
                    // os is not reset after closing, so the finally block flushes and closes the
                    // last stream again, and any errors there are swallowed.
                    closeQuietly(os);
                }
            }
            return true;
        } catch (Exception e) {
            LogUtil.logWarn(
                    StringDecoderB.decode(new byte[]{}, 94),
                    e.getMessage()
            );
            return false;
        } finally {
            if (os != null) {
                try {
                    os.flush();
                } catch (Exception e) {
                }
                closeQuietly(os);
            }
            if (zipInputStream != null) {
                closeQuietly(zipInputStream);
            }
        }

    }


    /**
     * Depth-first: children are deleted before their directory, and delete results are ignored, so
     * a failure leaves a partial tree without reporting it.
     */
    public static void deleteRecursively(File dirOrFile) {
        if (dirOrFile == null || !dirOrFile.exists()) {
            return;
        }
        if (dirOrFile.isDirectory()) {
            File[] files;
            files = dirOrFile.listFiles();
            if (files != null && files.length > 0) {
                for (File file : files) {
                    deleteRecursively(file);
                }
            }
        }
        dirOrFile.delete();
    }

    /**
     * Climbs parents until one exists, then creates the missing ones from the top down; with /a
     * existing and outDir /a/b/c, it pushes c then b, and makes b then c. Once one mkdir fails,
     * the && skips the later ones and the result is false.
     */
    private static boolean makeDirs(File outDir) {

        try {
            Stack<File> dirStack = new Stack<>();
            File dir = outDir;

            while (dir != null && !dir.exists()) {
                dirStack.push(dir);
                dir = dir.getParentFile();
            }

            boolean ret = true;
            while (dirStack.size() > 0) {
                File dir2make = dirStack.pop();

                ret = ret && dir2make.mkdir();
            }
            return ret;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Canonical paths resolve ".." and symlinks, and the added separator keeps "/data/out2" from
     * counting as inside "/data/out".
     */
    private static boolean isWithinDir(File baseDir, File file) throws IOException {
        String base = baseDir.getCanonicalPath();
        String target = file.getCanonicalPath();
        String prefix = base.endsWith(File.separator) ? base : base + File.separator;
        return target.equals(base) || target.startsWith(prefix);
    }

    private static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Throwable e) {
                // Do nothing.
            }
        }
    }


    /**
     * Null or empty paths are ignored. The lock on FileStore.class only serializes deletions made
     * through this method, and errors are logged, not thrown.
     */
    public static void deleteAsync(final String path) {
        ThreadHelper.execute(new SafeRunnable() {
            @Override
            public void safelyRun() {
                try {
                    if (!TextUtils.isEmpty(path)) {
                        synchronized (FileStore.class) {
                            deleteRecursively(new File(path));
                        }
                    }
                } catch (Throwable e) {
                    LogUtil.logWarn(StringDecoderB.decode(new byte[]{}, 120), e.getMessage());
                }
            }
        });
    }

    /**
     * Returns false when the file already exists, because createNewFile does not overwrite.
     */
    private static boolean createFileWithParents(File file) throws IOException {
        File parent = file.getParentFile();
        if (null != parent && !parent.exists()) {
            makeDirs(parent);
        }
        try {
            return file.createNewFile();
        } catch (IOException e) {
            throw e;
        }
    }

}
