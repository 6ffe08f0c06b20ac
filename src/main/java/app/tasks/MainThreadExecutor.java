/*
 * Executor that posts each command to a handler on the main looper. execute returns immediately,
 * and the command runs later on the main thread, not on the caller's stack.
 */
package app.tasks;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

import handler.MainLooperHandler;

/**
 * Runs commands by posting them to the main looper.
 */
public final class MainThreadExecutor
        implements Executor {

    public final Handler handler;

    public MainThreadExecutor() {
        handler = new MainLooperHandler(Looper.getMainLooper());
    }

    @Override
    public final void execute(Runnable command) {
        handler.post(command);
    }
}
