package app.util2;

/**
 * System implementation of {@link Clock}.
 */
public class SystemClock2 implements Clock {
    /**
     * Shared instance; the class holds no state, so one object serves every caller.
     */
    public static final SystemClock2 instance = new SystemClock2();

    /**
     * @return a reference to {@link Clock} instance
     */
    public static Clock getClock() {
        return instance;
    }

    @Override
    public final long nowMillis() {
        // Wall-clock time, which can jump when the device clock is changed.
        return System.currentTimeMillis();
    }
}
