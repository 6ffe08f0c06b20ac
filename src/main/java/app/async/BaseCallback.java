package app.async;

/**
 * Marks a provider of background work.
 */
public interface BaseCallback {
}
