/*
 * Wraps the DiskLruCache library behind this package's own types: open builds the wrapper, get
 * returns a read-only Snapshot, edit returns an Editor for writing. Each wrapper passes its calls
 * straight to the library object it holds. A Snapshot must be closed, and an Editor must end with
 * commit or abort before the key can be edited again.
 */
package com.vivo.mobilead.cache2;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** The disk cache that DiskCache keeps its files in: hands on to the served DiskLruCache. */
public final class DiskLruCache {
    private final com.jakewharton.disklrucache.DiskLruCache cache;

    /**
     * Private, so open is the only way to get an instance, and each instance owns exactly one
     * library cache.
     */
    private DiskLruCache(com.jakewharton.disklrucache.DiskLruCache cache) {
        this.cache = cache;
    }

    public static DiskLruCache open(File directory, int appVersion, int valueCount, long maxSize) throws IOException {
        // valueCount fixes how many values each key holds; index arguments elsewhere must be below
        // it.
        return new DiskLruCache(com.jakewharton.disklrucache.DiskLruCache.open(directory, appVersion, valueCount, maxSize));
    }

    public Snapshot get(String key) throws IOException {
        com.jakewharton.disklrucache.DiskLruCache.Snapshot snapshot = cache.get(key);
        // Null when the key has no readable entry.
        return snapshot == null ? null : new Snapshot(snapshot);
    }

    public Editor edit(String key) throws IOException {
        com.jakewharton.disklrucache.DiskLruCache.Editor editor = cache.edit(key);
        // Null when no editor is available for the key, for example while another edit of it is in
        // progress.
        return editor == null ? null : new Editor(editor);
    }

    /** The file that holds value {@code index} of a stored entry, or null. */
    public File getFile(String key, int index) throws IOException {
        Snapshot snapshot = get(key);
        if (snapshot == null) {
            return null;
        }
        // The snapshot only proves the entry exists and is closed at once; the path is built from
        // key and index, so reading the file afterwards is not protected from a later edit or
        // eviction.
        snapshot.close();
        return new File(cache.getDirectory(), key + "." + index);
    }

    public void flush() throws IOException {
        cache.flush();
    }

    public static void release(Snapshot snapshot) {
        // Accepts null, so it can be called from a finally block even when get found nothing.
        if (snapshot != null) {
            snapshot.close();
        }
    }

    public static final class Snapshot implements Closeable {
        private final com.jakewharton.disklrucache.DiskLruCache.Snapshot snapshot;

        Snapshot(com.jakewharton.disklrucache.DiskLruCache.Snapshot snapshot) {
            this.snapshot = snapshot;
        }

        /**
         * Each call hands out the stream that the library snapshot holds for that index.
         */
        public InputStream getInputStream(int index) {
            return snapshot.getInputStream(index);
        }

        public long getLength(int index) {
            return snapshot.getLength(index);
        }

        @Override
        public void close() {
            snapshot.close();
        }
    }

    public static final class Editor {
        private final com.jakewharton.disklrucache.DiskLruCache.Editor editor;

        Editor(com.jakewharton.disklrucache.DiskLruCache.Editor editor) {
            this.editor = editor;
        }

        public OutputStream newOutputStream(int index) throws IOException {
            return editor.newOutputStream(index);
        }

        /**
         * Publishes the written values; without commit or abort the key stays locked for further
         * edits.
         */
        public void commit() throws IOException {
            editor.commit();
        }

        public void abort() throws IOException {
            editor.abort();
        }
    }
}
