/*
 * One shared instance whose flags are volatile, so any thread may set them, and whose failure
 * count is guarded by the instance lock; callers count failures, reset the count and check the
 * limit.
 */
package app.ad.report;

/**
 * Governs AVIF decoding: it can be switched off, stops after too many failures in a row, and says
 * which decode timings are reported (1: AVIF, 2: other bitmaps, 0: none).
 */
public final class AdLoadController {
    private static final AdLoadController INSTANCE = new AdLoadController();
    public static final int FAILURE_LIMIT = 3;
    public volatile boolean enabled = true;
    public volatile int reportMode;
    private int failures;

    public static AdLoadController getInstance() {
        return INSTANCE;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * True after three increments without a reset, and for any higher count.
     */
    public synchronized boolean isLimitReached() {
        return failures >= FAILURE_LIMIT;
    }

    public synchronized void incrementCounter() {
        failures++;
    }

    public synchronized void resetCounter() {
        failures = 0;
    }

    public boolean isReady() {
        return reportMode == 1;
    }

    public boolean isStatusTwo() {
        return reportMode == 2;
    }
}
