package app.api;

/**
 * An object that holds resources which can be released.
 */
public interface Releasable {
    /**
     * Releases any resources held by this object.
     */
    void release();
}
