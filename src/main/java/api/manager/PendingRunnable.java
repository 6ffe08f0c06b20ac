package api.manager;

/**
 * Mutable holder for a Runnable set later.
 */
public final class PendingRunnable {
    public Runnable runnable;
}
