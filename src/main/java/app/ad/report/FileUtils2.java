/*
 * Static file helpers for an app: locating and creating cache and private directories, reading
 * whole files, and writing, moving and copying bytes. Cache paths start at getCacheRoot, which
 * prefers external cache and falls back to internal cache, with getAppCacheDir and
 * getNamedCacheDir nested beneath; private paths start at getBaseDir, with getSubDir,
 * getConfigFile and getTempDir beneath it. Text writes go writeText to writeAtomically to
 * writeBytes, or writeString to writeFile. writeBytes, writeAtomically and writeText throw on I/O
 * failure, while the other helpers return false or null.
 */
package app.ad.report;

import core.AppContextHolder;

import android.text.TextUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipFile;

import ad.util.AdLog;

import app.decode.StringDecryptor;
import app.decode.StringDecoderB;

import encoding.CharsetHolder;

public class FileUtils2 {

    public static final String logTag = StringDecryptor.decrypt2(new byte[]{

    },79);/**
     * 写入字节数组到文件
     */
    public static void writeBytes(File file, byte[] data) throws Exception {
        // Null or empty data writes nothing, so an existing file is left as it was.
        if (file == null || data == null || data.length == 0) return;
        BufferedOutputStream bos = null;
        try {
            bos = new BufferedOutputStream(new FileOutputStream(file));
            bos.write(data);
            bos.flush();
        } finally {
            // Closing in finally runs even when write throws; the exception still reaches the
            // caller.
            if (bos != null) bos.close();
        }
    }

    public static String readText(File file) {
        byte[] data = readBytes(file);
        // A missing or unreadable file gives null rather than an empty string.
        return data != null ? new String(data, CharsetHolder.charset) : null;
    }

    /**
     * 获取应用缓存目录
     */
    public static File getAppCacheDir() {
        File root = getCacheRoot();
        File dir = new File(root, StringDecryptor.decrypt2(new byte[]{

        },58));
        // The mkdirs result is not checked, so the returned directory may not exist.
        if (!dir.exists()) dir.mkdirs();
        return dir;
    }

    public static File getTempDir() {
        File dir = new File(getBaseDir(), StringDecoderB.decode(new byte[]{

        },253));
        if (!dir.exists()) dir.mkdirs();
        return dir;
    }


    public static byte[] readBytes(File f) {
        // Returns null for a null or missing file and on any IOException.
        if (f == null || !f.exists()) return null;
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(f);
            byte[] buf = new byte[fis.available()];
            fis.read(buf);
            return buf;
        } catch (IOException e) {
            return null;
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                }
            }
        }
    }

    /**
     * 对 key 进行编码
     */
    public static String hashKey(String key) {
        return StringEncoder.encode(key);
    }
    /**
     * 移动文件
     */
    public static boolean moveFile(File srcFile, File dstFile) {
        if (srcFile == null || dstFile == null || !srcFile.exists()) return false;
        // renameTo can fail, for example across filesystems; the copy fallback leaves srcFile in
        // place.
        if (!srcFile.renameTo(dstFile)) {
            try {
                FileInputStream inStream = new FileInputStream(srcFile);
                // copyStream closes inStream in every case.
                return copyStream(inStream, dstFile);
            } catch (FileNotFoundException e) {
                return false;
            }
        }
        return true;
    }

    /**
     * 安静关闭流
     */
    public static void closeQuietly(InputStream stream) {
        if (stream != null) {
            try {
                stream.close();
            } catch (Exception e) {
            }
        }
    }

    public static File getCacheRoot() {
        // getExternalCacheDir returns null when external storage is unavailable, hence the
        // internal fallback.
        File root = AppContextHolder.getInstance().getApplication().getApplicationContext().getExternalCacheDir();
        File fallback = AppContextHolder.getInstance().getApplication().getApplicationContext().getCacheDir();
        return root == null ? fallback : root;
    }
    public static void writeAtomically(File file, byte[] bytes) throws Exception {
        if (file == null || bytes == null || bytes.length == 0) return;
        File parent = file.getParentFile();
        if (parent != null) parent.mkdirs();
        // An existing file is replaced by writing a sibling temp file, named with the thread name
        // and nanoTime so concurrent writers differ, then renaming it over the target.
        if (file.exists()) {
            File tmp = new File(parent, file.getName()
                    + StringDecryptor.decrypt2(new byte[]{

            },118)
                    + Thread.currentThread().getName()
                    + StringDecryptor.decrypt2(new byte[]{

            },178)
                    + System.nanoTime());
            writeBytes(tmp, bytes);
            tmp.renameTo(file);
        } else {
            // A new file is written in place.
            writeBytes(file, bytes);
        }
    }

    /**
     * 校验 ZIP 文件是否有效
     */
    public static boolean isValidZip(File file) {
        try {
            // Opening parses the archive directory; any exception counts as invalid.
            new ZipFile(file).close();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static File getBaseDir() {
        // Mode 0 is Context.MODE_PRIVATE; getDir creates the directory if needed.
        return AppContextHolder.getInstance().getApplication().getDir(StringDecryptor.decrypt2(new byte[]{

        },160), 0);
    }

    public static File getConfigFile(String url) {
        // The url argument is used as the subdirectory name as it stands.
        return new File(getSubDir(url).getAbsolutePath() + File.separator + StringDecoderB.decode(new byte[]{

        },203));
    }

    public static File touchFile(String filename) {
        try {
            File dir = getNamedCacheDir();
            // Null for an empty name or missing directory; otherwise the File is returned whether
            // or not it exists, and an existing one gets its modification time refreshed.
            if (!TextUtils.isEmpty(filename) && dir != null && dir.exists()) {
                File file = new File(dir, filename);
                if (file.exists()) {
                    file.setLastModified(System.currentTimeMillis());
                }
                return file;
            }
            return null;
        } catch (Exception e) {
            Logger.logErrorWithThrowable(logTag, StringDecryptor.decrypt2(new byte[]{

            },85), e);
            return null;
        }
    }

    public static File getInternalCacheDir() {
        return new File(AppContextHolder.getInstance().getApplication().getCacheDir(), StringDecryptor.decrypt2(new byte[]{

        },168));
    }

    /**
     * 写入字节数组到文件
     */
    public static boolean writeFile(File file, byte[] data) {
        // Null data returns false, but an empty array creates or truncates the file and returns
        // true.
        if (file == null || data == null) return false;
        try {
            FileOutputStream fos = new FileOutputStream(file);
            fos.write(data);
            fos.flush();
            fos.close();
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * 写入字符串到文件
     */
    public static boolean writeString(File file, String content) {
        // Empty content returns false without touching the file.
        if (file == null || TextUtils.isEmpty(content)) return false;
        return writeFile(file, content.getBytes(CharsetHolder.charset));
    }

    public static File getSubDir(String dirname) {
        return new File(getBaseDir().getAbsolutePath() + File.separator + dirname);
    }

    public static boolean copyStream(InputStream input, File file) {
        if (input == null || file == null) return false;
        OutputStream output = null;
        try {
            File parent = file.getParentFile();
            if (parent != null && !parent.exists()) {
                if (!parent.mkdirs()) return false;
            }
            output = new FileOutputStream(file);
            // Copies in 16 KB chunks until read returns -1 at end of stream.
            byte[] buf = new byte[16384];
            int size;
            while ((size = input.read(buf)) > 0) {
                output.write(buf, 0, size);
            }
            return true;
        } catch (Throwable t) {
            AdLog.logDebug(String.format(StringDecryptor.decrypt2(new byte[]{

            },18), file.getAbsolutePath()));
            return false;
        } finally {
            // Both streams are closed even on success, so the caller's input cannot be reused.
            closeQuietly(input);
            closeStream(output);
        }
    }

    public static File getNamedCacheDir() {
        File parent = getAppCacheDir();
        if (parent == null) return null;
        File dir = new File(parent, StringDecryptor.decrypt2(new byte[]{

        },32));
        if (!dir.exists()) dir.mkdirs();
        return dir;
    }

    public static void closeStream(OutputStream stream) {
        if (stream != null) {
            try {
                stream.close();
            } catch (Exception e) {
            }
        }
    }

    public static void writeText(File file, String content) throws Exception {
        if (file == null || TextUtils.isEmpty(content)) return;
        writeAtomically(file, content.getBytes(CharsetHolder.charset));
    }

}
