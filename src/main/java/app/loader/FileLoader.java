package app.loader;

import java.io.File;

/**
 * Loads an animated image from a file, under its cache key.
 */
public class FileLoader {
    public final File file;
    public final String key;

    private FileLoader(File file, String key) {
        this.file = file;
        this.key = key;
    }

    public static FileLoader createLoader(File file, String key) {
        return new FileLoader(file, key);
    }
}
