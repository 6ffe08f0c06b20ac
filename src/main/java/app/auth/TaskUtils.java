/*
 * Turns a PendingResult into a Task: toTask registers a ResultCallback that completes a fresh
 * CompletionSource and returns that source's task at once. toVoidTask does the same with a mapper
 * producing Void.
 */
package app.auth;

import app.api.PendingResult;
import app.api.Result;
import app.tasks.CompletionSource;
import app.tasks.Task;

public class TaskUtils {

    public final static ZipCollector MAIN_EXECUTOR = new ExtractionContext();

    public static <R extends Result> Task<Void> toVoidTask(PendingResult<R> pendingResult) {
        return toTask(pendingResult, new VoidResultMapper());
    }

    public static <R extends Result, T> Task<T> toTask(
        PendingResult<R> pendingResult,
        ResultMapper<R, T> resultConverter) {
        ZipCollector executor = MAIN_EXECUTOR;
        CompletionSource<T> taskSource = new CompletionSource<>();
        pendingResult
            .setResultCallback(new ResultCallback(
                pendingResult,
                taskSource,
                resultConverter,
                executor));
        return taskSource.getTask();
    }

    /**
     * Converts a Result into the task's value; ResultCallback calls it only for successful
     * statuses.
     */
    public interface ResultMapper<R extends Result, T> {
        T map(R res);
    }
}
