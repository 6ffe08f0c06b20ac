/*
 * Shared executors: mainThread is TaskImpl's default for listeners, and direct runs callbacks on
 * whichever thread dispatches them.
 */
package app.tasks;

import java.util.concurrent.Executor;

public final class ThreadExecutors {

    public static final Executor mainThread = new MainThreadExecutor();

    public static final Executor direct = new DirectExecutor();
}
