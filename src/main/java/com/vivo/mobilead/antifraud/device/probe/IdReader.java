/*
 * Lets a subclass supply a blocking fetchId() and wraps it with a timed version that runs it on a
 * shared pool. The timed call always returns a non-null string, with "" for a timeout, failure or
 * null answer.
 */
package com.vivo.mobilead.antifraud.device.probe;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

/** A source of the device's advertising id; fetchId(timeout) gives up after the timeout. */
public abstract class IdReader {
    /**
     * One cached pool for every reader: idle threads are reused and new ones are made as needed.
     */
    private static final ExecutorService executor = Executors.newCachedThreadPool();

    public abstract String fetchId();

    public String fetchId(long timeoutMs) {
        // The cast picks submit(Callable) over submit(Runnable), so the future carries fetchId's
        // string.
        Future<String> future = executor.submit((Callable<String>) this::fetchId);
        try {
            String id = future.get(timeoutMs, TimeUnit.MILLISECONDS);
            return id == null ? "" : id;
        } catch (Exception e) {
            // Interrupts the fetch on timeout or failure, so a stuck reader doesn't keep its pool
            // thread; a timeout of 0 fails unless the fetch has already finished.
            future.cancel(true);
            return "";
        }
    }
}
