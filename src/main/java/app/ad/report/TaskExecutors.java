/*
 * The cached pool adds threads as tasks need them; the single-thread pool runs writes one at a
 * time, in the order they were submitted.
 */
package app.ad.report;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The background executors of the ad code: one for tasks, one for file writes.
 */
public class TaskExecutors {
    public static final ExecutorService taskExecutor = Executors.newCachedThreadPool();
    public static final ExecutorService ioExecutor = Executors.newSingleThreadExecutor();
}
