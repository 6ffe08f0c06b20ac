/*
 * Holds its count in an AtomicInteger that starts at zero; getValue reads it atomically.
 */
package stats;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Counts the reports of one kind.
 */
public class ReportCounter {
    private final AtomicInteger value = new AtomicInteger();

    public int getValue() {
        return value.get();
    }
}
