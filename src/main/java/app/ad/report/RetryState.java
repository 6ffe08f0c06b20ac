/*
 * Retry budget: remaining starts at capacity; lastTimestamp stays -1 until a caller sets it.
 */
package app.ad.report;

public final class RetryState {

    public final int capacity;
    public int remaining;
    public long lastTimestamp = -1L;

    public RetryState(int maxRetry) {
        this.capacity = maxRetry;
        this.remaining = maxRetry;
    }
}
