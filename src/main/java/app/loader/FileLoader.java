/*
 * Pairs a file with its cache key and opens a fresh stream over them on every call; instances come
 * only from the createLoader factory.
 */
package app.loader;

import java.io.File;
import java.io.IOException;

import ad.stream.PeekableInputStream;
import ad.stream.ReopenableFileStream;
import storage.StreamProvider;

/**
 * Loads an animated image from a file, under its cache key: each open reads the file from its start.
 */
public class FileLoader implements StreamProvider {
    public final File file;
    public final String key;

    private FileLoader(File file, String key) {
        this.file = file;
        this.key = key;
    }

    /**
     * The only way to make a loader, and it keeps the file and key as given.
     */
    public static FileLoader createLoader(File file, String key) {
        return new FileLoader(file, key);
    }

    @Override
    public PeekableInputStream open() throws IOException {
        // A new stream on each call lets callers read the file more than once, each time from its
        // start, with no shared position.
        return new ReopenableFileStream(file, key);
    }
}
