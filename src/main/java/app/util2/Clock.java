package app.util2;

/**
 * An interface for getting the current time.
 */
public interface Clock {
    /**
     * @return the current time in milliseconds
     */
    long nowMillis();
}
