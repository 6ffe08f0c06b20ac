/*
 * Keeps three size-bounded DiskLruCache stores under the app cache directory, plus a plain
 * directory of unpacked files whose paths an in-memory LRU tracks. All of it is reached through
 * one shared instance. initCaches must run before use; until then the cache fields are null, and
 * the lookups that null-check them report a miss. Each lookup and write first turns the caller's
 * URL into a hex digest with hashKey, so the stores only see digest keys and the same URL always
 * maps to the same entry. The image helpers open value 0 of a main-cache snapshot, decode it with
 * BitmapFactory (fully, bounds-only or subsampled), and close the stream and snapshot in finally.
 */
package com.vivo.mobilead.cache2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.LruCache;

import com.vivo.mobilead.unified.base.callback.LoadCallback;
import com.vivo.mobilead.util.BitmapLoadTask;
import com.vivo.mobilead.util.IoUtils;
import com.vivo.mobilead.util.LogUtil;
import com.vivo.mobilead.util.ThreadHelper;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

import app.decode.StringDecoderB;
import app.decode.StringDecryptor;

public class DiskCache {

    private static final String TAG = StringDecoderB.decode(new byte[]{}, 48);
    /**
     * Opened with a 20971520-byte (20 MiB) limit. It is the only store the byte, file, bitmap,
     * size and sample-size lookups read from.
     */
    private DiskLruCache mainCache;
    /**
     * Opened with a 10485760-byte (10 MiB) limit and used only for existence checks, writes and
     * path building.
     */
    private DiskLruCache secondaryCache;
    /**
     * Same 10 MiB limit as secondaryCache and used the same way, through the tertiary methods.
     */
    private DiskLruCache tertiaryCache;
    /**
     * Maps a hashed key to an absolute file path. Capacity is the maxSize passed for cache type 4
     * (50), counted per entry because sizeOf is not overridden. Evicting an entry deletes its
     * file.
     */
    private LruCache<String, String> fileIndex;
    private File cacheDir;

    public static String getTag() {
        return TAG;
    }

    /**
     * Returns "" when the secondary store has no entry for the key. Otherwise the path is built by
     * string concatenation from the app cache directory, fixed segments and the hashed key. Only
     * the store entry is checked, not the file on disk.
     */
    public String getSecondaryPath(Context context, String key) {
        String result = "";
        if (hasSecondary(key)) {
            try {
                result = context.getCacheDir().getAbsolutePath() + StringDecoderB.decode(new byte[]{}, 37) +
                        StringDecryptor.decrypt2(new byte[]{}, 15) + hashKey(key) + StringDecoderB.decode(new byte[]{}, 143);
            } catch (Exception e) {
                LogUtil.logWarn(TAG, StringDecoderB.decode(new byte[]{}, 81) + e.getMessage());
            }
        }
        return result;
    }

    public boolean hasSecondary(String url) {
        return existsEntry(secondaryCache, url);
    }

    /**
     * SingletonHolder creates the instance once, on first initialization of the holder class, so
     * the constructor runs only when this is first called.
     */
    public static DiskCache getInstance() {
        return SingletonHolder.getHolderInstance();
    }

    public boolean hasMain(String url) {
        return existsEntry(mainCache, url);
    }

    public boolean hasTertiary(String url) {
        return existsEntry(tertiaryCache, url);
    }

    private DiskCache() {
    }

    /**
     * Opens the four stores in order 1 to 4, each with appVersion 1 and valueCount 1; a single
     * value per entry is why every read uses index 0. maxSize is in bytes for types 1–3 but is an
     * entry count of 50 for type 4. If a store fails to open, its field stays null.
     */
    public void initCaches(Context context) {
        openCache(1, context, StringDecoderB.decode(new byte[]{}, 31), 1, 1, 20971520);
        openCache(2, context, StringDecoderB.decode(new byte[]{}, 223), 1, 1, 10485760);
        openCache(3, context, StringDecoderB.decode(new byte[]{}, 238), 1, 1, 10485760);
        openCache(4, context, StringDecryptor.decrypt2(new byte[]{}, 60), 1, 1, 50);
    }

    public boolean putMain(String url, InputStream in) {
        return writeEntry(mainCache, url, in);
    }

    public boolean putSecondary(String url, InputStream in) {
        return writeEntry(secondaryCache, url, in);
    }

    public boolean putTertiary(String url, InputStream in) {
        return writeEntry(tertiaryCache, url, in);
    }

    /**
     * When the index already holds a non-empty path for the key, returns true without reading the
     * stream. Otherwise unzips the stream into cacheDir/<hashed key> and records the path only if
     * FileStore.unzip succeeds. Any exception yields false, including one raised while fileIndex
     * or cacheDir is still null.
     */
    public boolean putFile(String url, InputStream in) {
        boolean result = false;
        try {
            String key = hashKey(url);
            if (TextUtils.isEmpty(fileIndex.get(key))) {
                String filePath = cacheDir.getAbsolutePath().concat(File.separator).concat(key);
                result = FileStore.unzip(filePath, in);
                if (result) {
                    fileIndex.put(key, filePath);
                }
            } else {
                result = true;
            }
        } catch (Exception e) {
            result = false;
        }
        return result;
    }

    /**
     * Returns "" when the tertiary store has no entry. Otherwise it concatenates the cache
     * directory, fixed segments and the hashed key, like getSecondaryPath but with its own
     * segments.
     */
    public String getTertiaryPath(Context context, String url) {
        String result = "";
        if (hasTertiary(url)) {
            try {
                result = context.getCacheDir().getAbsolutePath() + StringDecryptor.decrypt2(new byte[]{}, 50) +
                        StringDecryptor.decrypt2(new byte[]{}, 3) + hashKey(url) + StringDecoderB.decode(new byte[]{}, 35);
            } catch (Exception e) {
                LogUtil.logWarn(TAG, StringDecryptor.decrypt2(new byte[]{}, 177) + e.getMessage());
            }
        }
        return result;
    }

    /**
     * Asks the main store for the file behind value 0 of the hashed key. Any exception is logged
     * and gives null.
     */
    public File getCachedFile(String url) {
        try {
            String filePath = hashKey(url);
            return mainCache.getFile(filePath, 0);
        } catch (Exception e) {
            LogUtil.logWarn(TAG, StringDecryptor.decrypt2(new byte[]{}, 173) + e.getMessage());
            return null;
        } finally {
            DiskLruCache.release((DiskLruCache.Snapshot) null);
        }
    }

    /**
     * Copies value 0 of the main-cache entry into a byte array. Any exception, including a missing
     * entry, is logged and gives null.
     */
    public byte[] getBytes(String url) {
        DiskLruCache.Snapshot snapshot = null;
        InputStream in = null;
        ByteArrayOutputStream out = null;
        try {
            String key = hashKey(url);
            snapshot = mainCache.get(key);
            in = snapshot.getInputStream(0);
            if (in == null) {
                return null;
            }
            out = new ByteArrayOutputStream();
            // The buffer is sized to the recorded length, so usually one read fills it and the
            // next returns -1. For example, 3000 bytes give one 3000-byte read and then the loop
            // ends. A zero-length entry makes read(buffer, 0, 0) return 0, so the result is an
            // empty array.
            int length = (int) snapshot.getLength(0);
            byte[] buffer = new byte[length];
            in.mark(length);
            int read;
            while ((read = in.read(buffer, 0, length)) > 0) {
                out.write(buffer, 0, read);
            }
            out.flush();
            return out.toByteArray();
        } catch (Exception e) {
            LogUtil.logWarn(TAG, StringDecryptor.decrypt2(new byte[]{}, 26) + e.getMessage());
            return null;
        } finally {
            // The snapshot is released before the streams are closed, and close failures are only
            // logged so that the return value is kept.
            DiskLruCache.release(snapshot);
            if (out != null) {
                try {
                    out.close();
                } catch (Exception e) {
                    LogUtil.logWarn(TAG, StringDecryptor.decrypt2(new byte[]{}, 246) + e.getMessage());
                }
            }
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e) {
                    LogUtil.logWarn(TAG, StringDecryptor.decrypt2(new byte[]{}, 188) + e.getMessage());
                }
            }
        }
    }

    /**
     * On an index miss, falls back to checking cacheDir/<hashed key> on disk. If the file is
     * there, its path is put back into the index so later calls hit. Returns "" when neither the
     * index nor the disk has it.
     */
    public String getFilePath(String url) {
        String key = hashKey(url);
        String path = fileIndex.get(key);
        if (!TextUtils.isEmpty(path)) {
            return path;
        } else {
            String filePath = cacheDir.getAbsolutePath().concat(File.separator).concat(key);
            File file = new File(filePath);
            if (file.exists()) {
                path = file.getAbsolutePath();
                fileIndex.put(key, path);
                return path;
            }
            return "";
        }
    }

    /**
     * Stores the stream as value 0 under the hashed URL. Returns true only after the edit is
     * committed; a null cache gives false at once.
     */
    public boolean writeEntry(DiskLruCache cache, String url, InputStream in) {
        boolean result = false;
        if (cache == null) {
            LogUtil.logWarn(TAG, StringDecryptor.decrypt2(new byte[]{}, 114));
            return false;
        }

        DiskLruCache.Editor editor = null;
        OutputStream out = null;
        BufferedInputStream inBuf = null;

        String key = hashKey(url);
        try {
            editor = cache.edit(key);
            // A null editor leaves result false, but the store is still flushed below.
            if (editor != null) {
                OutputStream editorOut = editor.newOutputStream(0);
                // Both streams are wrapped in 8 KiB buffers, so copying one byte at a time does
                // not hit the underlying streams on every byte.
                out = new BufferedOutputStream(editorOut, 8 * 1024);
                inBuf = new BufferedInputStream(in, 8 * 1024);

                int b;
                while ((b = inBuf.read()) != -1) {
                    out.write(b);
                }
                // The buffered output is flushed before commit, so the committed value holds every
                // byte read.
                out.flush();

                editor.commit();
                result = true;
            }
            cache.flush();
        } catch (IOException e) {
            // Only an IOException aborts the edit; any other exception is logged and the editor is
            // left as it is.
            LogUtil.logWarn(TAG, StringDecryptor.decrypt2(new byte[]{}, 136) + e.getMessage());
            if (editor != null) {
                try {
                    editor.abort();
                } catch (Exception e1) {
                    LogUtil.logWarn(TAG, StringDecryptor.decrypt2(new byte[]{}, 129) + e.getMessage());
                }
            }
        } catch (Exception e2) {
            LogUtil.logWarn(TAG, StringDecryptor.decrypt2(new byte[]{}, 169) + e2.getMessage());
        } finally {
            try {
                // Closing inBuf also closes the caller's stream, but only when an editor was
                // obtained; otherwise the caller's stream stays open.
                IoUtils.closeQuietly(out);
                IoUtils.closeQuietly(inBuf);
            } catch (Exception e) {
                LogUtil.logWarn(TAG, StringDecoderB.decode(new byte[]{}, 52) + e.getMessage());
            }
        }

        return result;
    }

    /**
     * Returns false for an empty URL, a null cache, an empty hash or any exception. It opens a
     * snapshot only to test for presence and closes it in finally.
     */
    public boolean existsEntry(DiskLruCache cache, String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        if (cache == null) {
            LogUtil.logWarn(TAG, StringDecryptor.decrypt2(new byte[]{}, 212));
            return false;
        }
        DiskLruCache.Snapshot snapshot = null;
        try {
            String key = hashKey(url);
            if (TextUtils.isEmpty(key)) {
                return false;
            }
            snapshot = cache.get(key);
            return snapshot != null;
        } catch (IOException e) {
            LogUtil.logWarn(TAG, StringDecoderB.decode(new byte[]{}, 232) + e.getMessage());
            return false;
        } catch (Exception e) {
            LogUtil.logWarn(TAG, StringDecoderB.decode(new byte[]{}, 209) + e.getMessage());
            return false;
        } finally {
            if (snapshot != null) {
                try {
                    snapshot.close();
                } catch (Exception e) {
                    LogUtil.logWarn(TAG, StringDecoderB.decode(new byte[]{}, 172) + e.getMessage());
                }
            }
        }
    }

    /**
     * Returns null, not an empty list, for null or empty input. Otherwise it returns, in input
     * order and keeping duplicates, the URLs the main store lacks.
     */
    public ArrayList<String> filterUncached(ArrayList<String> mediaUrls) {
        if (mediaUrls == null || mediaUrls.isEmpty()) {
            return null;
        }

        ArrayList<String> uncachedFiles = new ArrayList<>();
        for (String url : mediaUrls) {
            if (!hasMain(url)) {
                uncachedFiles.add(url);
            }
        }

        return uncachedFiles;
    }

    /**
     * An empty URL or an uninitialized main store triggers onFailed when a listener is present.
     * The BitmapLoadTask is scheduled on the line after that check in every case.
     */
    public void fetchAsync(String url, int requestWidth, LoadCallback listener) {
        if (TextUtils.isEmpty(url) || mainCache == null) {
            if (listener != null) {
                listener.onFailed(url, null);
            }
        }
        ThreadHelper.runNow(new BitmapLoadTask(url, requestWidth, listener));
    }

    /**
     * Returns early after onFailed only when a listener is present. With a null listener the task
     * is scheduled even for an empty URL or a null main store.
     */
    public void fetchOrNotify(String url, int requestWidth, LoadCallback listener) {
        if (TextUtils.isEmpty(url) || mainCache == null) {
            if (listener != null) {
                listener.onFailed(url, null);
                return;
            }
        }
        ThreadHelper.runNow(new BitmapLoadTask(url, requestWidth, listener));
    }

    /**
     * Fully decodes value 0 of the main entry. Returns null for an empty URL, an uninitialized
     * store, a miss, an exception, or data BitmapFactory cannot decode.
     */
    public Bitmap getBitmap(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        if (mainCache == null) {
            LogUtil.logWarn(TAG, StringDecryptor.decrypt2(new byte[]{}, 234));
            return null;
        }
        DiskLruCache.Snapshot snapshot = null;
        InputStream in = null;
        Bitmap bitmap = null;
        try {
            String key = hashKey(url);
            snapshot = mainCache.get(key);
            if (snapshot != null) {
                in = snapshot.getInputStream(0);
                bitmap = BitmapFactory.decodeStream(in);
                return bitmap;
            }
        } catch (Exception e) {
            LogUtil.logWarn(TAG, StringDecryptor.decrypt2(new byte[]{}, 115) + e.getMessage());
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e) {
                    LogUtil.logWarn(TAG, StringDecryptor.decrypt2(new byte[]{}, 40) + e.getMessage());
                }
            }
            if (snapshot != null) {
                try {
                    snapshot.close();
                } catch (Exception e) {
                    LogUtil.logWarn(TAG, StringDecoderB.decode(new byte[]{}, 43) + e.getMessage());
                }
            }
        }
        return bitmap;
    }

    /**
     * inJustDecodeBounds makes BitmapFactory read only the image header and fill
     * outWidth/outHeight without allocating pixels. The result is {width, height}, or null on a
     * miss or an exception.
     */
    public int[] getImageSize(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        if (mainCache == null) {
            LogUtil.logWarn(TAG, StringDecoderB.decode(new byte[]{}, 134));
            return null;
        }

        DiskLruCache.Snapshot snapshot = null;
        InputStream in = null;
        try {
            String key = hashKey(url);
            snapshot = mainCache.get(key);
            if (snapshot == null) {
                return null;
            }
            in = snapshot.getInputStream(0);
            BitmapFactory.Options opt = new BitmapFactory.Options();
            opt.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(in, null, opt);
            return new int[]{opt.outWidth, opt.outHeight};
        } catch (Exception e) {
            LogUtil.logWarn(TAG, StringDecoderB.decode(new byte[]{}, 162) + e.getMessage());
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e) {
                    LogUtil.logWarn(TAG, StringDecryptor.decrypt2(new byte[]{}, 16) + e.getMessage());
                }
            }
            if (snapshot != null) {
                try {
                    snapshot.close();
                } catch (Exception e) {
                    LogUtil.logWarn(TAG, StringDecoderB.decode(new byte[]{}, 106) + e.getMessage());
                }
            }

        }
    }

    /**
     * Returns the largest whole-number downscale factor that keeps the image at least the
     * requested size on both axes. It returns 1 for an empty URL, both targets 0, an uninitialized
     * store, a miss or an exception.
     */
    public int calcSampleSize(String url, float width, float height) {
        if (TextUtils.isEmpty(url) || (width == 0 && height == 0)) {
            return 1;
        }

        int sampleSize = 1;
        if (mainCache == null) {
            LogUtil.logWarn(TAG, StringDecryptor.decrypt2(new byte[]{}, 154));
            return sampleSize;
        }

        DiskLruCache.Snapshot snapshot = null;
        InputStream in = null;
        try {
            String key = hashKey(url);
            snapshot = mainCache.get(key);
            if (snapshot == null) {
                return sampleSize;
            }

            in = snapshot.getInputStream(0);
            BitmapFactory.Options opt = new BitmapFactory.Options();
            opt.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(in, null, opt);

            // Example: a 1000x600 image with a 300x300 target gives floor(3.33)=3 and
            // floor(2.0)=2, so the minimum is 2. A zero target on one axis gives that axis ratio
            // 1, which caps the minimum at 1. An image smaller than the target gives ratio 0.
            int widthRatio = width == 0 ? 1 : (int) Math.floor(opt.outWidth / width);
            int heightRatio = height == 0 ? 1 : (int) Math.floor(opt.outHeight / height);
            int minRatio = Math.min(widthRatio, heightRatio);
            // Ratios of 1 or less keep the default sample size of 1
            if (minRatio > 1) {
                sampleSize = minRatio;
            }
        } catch (Exception e) {
            LogUtil.logWarn(TAG, StringDecoderB.decode(new byte[]{}, 11) + e.getMessage());
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e) {
                    LogUtil.logWarn(DiskCache.TAG, StringDecryptor.decrypt2(new byte[]{}, 15) + e.getMessage());
                }
            }
            if (snapshot != null) {
                try {
                    snapshot.close();
                } catch (Exception e) {
                    LogUtil.logWarn(DiskCache.TAG, StringDecoderB.decode(new byte[]{}, 113) + e.getMessage());
                }
            }
        }

        return sampleSize;
    }

    /**
     * sampleSize above 1 is passed as inSampleSize, so a value of 2 decodes to about half the
     * width and half the height. Values of 1 or less decode at full size.
     */
    public Bitmap getScaledBitmap(String url, int sampleSize) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        if (mainCache == null) {
            LogUtil.logWarn(TAG, StringDecryptor.decrypt2(new byte[]{}, 207));
            return null;
        }

        Bitmap bitmap = null;
        DiskLruCache.Snapshot snapshot = null;
        InputStream in = null;

        try {
            String key = hashKey(url);
            snapshot = mainCache.get(key);
            if (snapshot != null) {
                if (sampleSize > 1) {
                    in = snapshot.getInputStream(0);
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = false;
                    options.inSampleSize = sampleSize;
                    bitmap = BitmapFactory.decodeStream(in, null, options);
                } else {
                    in = snapshot.getInputStream(0);
                    bitmap = BitmapFactory.decodeStream(in);
                }
            }
        } catch (Exception e) {
            LogUtil.logWarn(TAG, StringDecryptor.decrypt2(new byte[]{}, 37) + e.getMessage());
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e) {
                    LogUtil.logWarn(TAG, StringDecoderB.decode(new byte[]{}, 134) + e.getMessage());
                }
            }
            if (snapshot != null) {
                try {
                    snapshot.close();
                } catch (Exception e) {
                    LogUtil.logWarn(TAG, StringDecoderB.decode(new byte[]{}, 195) + e.getMessage());
                }
            }
        }

        return bitmap;
    }

    /**
     * The size is whatever available() reports on the freshly opened stream for value 0. Returns
     * -1 for an empty URL, an uninitialized store, a miss, a null stream or an exception.
     */
    public int getFileSize(String url) {
        if (TextUtils.isEmpty(url)) {
            return -1;
        }
        int result = -1;
        DiskLruCache.Snapshot snapshot = null;
        InputStream in = null;
        try {
            if (mainCache == null) {
                return result;
            }
            String key = hashKey(url);
            snapshot = mainCache.get(key);
            if (snapshot == null) {
                return result;
            }
            in = snapshot.getInputStream(0);
            if (in == null) {
                return result;
            }
            result = in.available();
        } catch (Exception e) {
            LogUtil.logError(TAG, StringDecryptor.decrypt2(new byte[]{}, 28) + e.getMessage());
        } finally {
            try {
                IoUtils.closeQuietly(in, snapshot);
            } catch (Exception e) {
                LogUtil.logError(TAG, StringDecoderB.decode(new byte[]{}, 144) + e.getMessage());
            }
        }
        return result;
    }

    /**
     * The same input always gives the same key. An empty input gives "", which callers treat as a
     * miss. The key is a MessageDigest over the default-charset bytes, rendered as lowercase hex.
     */
    public String hashKey(String key) {
        if (TextUtils.isEmpty(key)) {
            return "";
        }
        String cacheKey;
        try {
            final MessageDigest mDigest = MessageDigest.getInstance(StringDecoderB.decode(new byte[]{}, 213));
            mDigest.update(key.getBytes());
            cacheKey = bytesToHex(mDigest.digest());
        } catch (NoSuchAlgorithmException e) {
            // The fallback key is the decimal String.hashCode, which may be negative, for example
            // "-1234". It never collides in form with the hex keys in length.
            cacheKey = String.valueOf(key.hashCode());
        } catch (Exception e) {
            cacheKey = String.valueOf(key.hashCode());
        }
        return cacheKey;
    }

    /**
     * Each byte is masked into 0..255 and padded to two lowercase hex digits, so the output is
     * twice the input length. For example, 0x0A becomes "0a" and -1 becomes "ff".
     */
    private String bytesToHex(byte[] bytes) {
        if (bytes == null) {
            return "";
        }

        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            String hex = Integer.toHexString(0xFF & bytes[i]);
            if (hex.length() == 1) {
                sb.append('0');
            }
            sb.append(hex);
        }
        return sb.toString();
    }

    public static class SingletonHolder {
        private static final DiskCache INSTANCE = new DiskCache();

        public static DiskCache getHolderInstance() {
            return SingletonHolder.INSTANCE;
        }
    }

    private void openCache(int cacheType, Context context, String dir, int appVersion, int valueCount, long maxSize) {
        // The dir argument is appended directly to the cache path with no separator added. mkdir
        // creates only one level, and if the directory still does not exist the store is left
        // unopened.
        String cachePath = context.getCacheDir().getAbsolutePath() + dir;
        File cacheFile = new File(cachePath);
        if (!cacheFile.exists()) {
            cacheFile.mkdir();
        }
        if (!cacheFile.exists()) {
            return;
        }
        try {
            if (cacheType == 1) {
                mainCache = DiskLruCache.open(cacheFile, appVersion, valueCount, maxSize);
            } else if (cacheType == 2) {
                secondaryCache = DiskLruCache.open(cacheFile, appVersion, valueCount, maxSize);
            } else if (cacheType == 3) {
                tertiaryCache = DiskLruCache.open(cacheFile, appVersion, valueCount, maxSize);
            } else if (cacheType == 4) {
                // Plain directory whose files are tracked by an in-memory LRU of paths
                cacheDir = cacheFile;
                // entryRemoved fires on eviction and on replacement. Only eviction deletes the old
                // file; a put that replaces an existing key just logs.
                fileIndex = new LruCache<String, String>((int) maxSize) {
                    @Override
                    public void entryRemoved(boolean evicted, String key, String oldValue, String newValue) {
                        LogUtil.logWarn(DiskCache.getTag(), key + StringDecryptor.decrypt2(new byte[]{}, 190) + oldValue + StringDecoderB.decode(new byte[]{}, 194) + newValue);
                        if (evicted) {
                            FileStore.deleteAsync(oldValue);
                        }
                    }
                };
                // Seeds the index with files already on disk, using the file name as the key,
                // which matches the hashed names putFile writes. With more than 50 files, the
                // earliest-listed entries are evicted during seeding, and their files are deleted.
                File[] files = cacheDir.listFiles();
                for (File file : files) {
                    fileIndex.put(file.getName(), file.getAbsolutePath());
                }
            }
        } catch (IOException e) {
            LogUtil.logWarn(TAG, StringDecoderB.decode(new byte[]{}, 11) + e.getMessage());
        } catch (Exception e) {
            LogUtil.logWarn(TAG, StringDecoderB.decode(new byte[]{}, 155) + e.getMessage());
        }
    }
}
