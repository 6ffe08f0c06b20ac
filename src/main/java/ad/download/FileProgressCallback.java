/*
 * Reports a length for a tag, one call per update.
 */
package ad.download;

public interface FileProgressCallback {
    void onFileProgress(String tag, long length);
}
