package ad.download;

/**
 * Single abstract method, so a lambda can implement it.
 */
public interface ProgressListener {
    /** Called on download progress change. */
    void onProgress(long downloadedBytes, long totalBytes);
}
