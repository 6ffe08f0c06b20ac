/*
 * Bridges a PendingResult to a Task: when the status arrives it completes the CompletionSource
 * with either the mapped result or an exception built from the status. TaskUtils.toTask creates
 * and registers it.
 */
package app.auth;

import app.api.PendingResult;
import app.api.Result;
import app.api.Status;
import app.tasks.CompletionSource;

import java.util.concurrent.TimeUnit;

public final class ResultCallback implements PendingResult.ResultCallback {
    public final PendingResult pendingResult;
    public final CompletionSource taskSource;
    public final TaskUtils.ResultMapper resultConverter;
    public final ZipCollector executor;

    public ResultCallback(PendingResult pendingResult, CompletionSource taskSource, TaskUtils.ResultMapper resultConverter, ZipCollector zipCollector) {
        this.pendingResult = pendingResult;
        this.taskSource = taskSource;
        this.resultConverter = resultConverter;
        this.executor = zipCollector;
    }

    @Override
    public final void onResult(Status status) {
        if (status.isSuccess()) {
            // On success the result is fetched with a zero timeout and run through the mapper; a
            // failed status never reaches the mapper.
            Result result = pendingResult.await(0L, TimeUnit.MILLISECONDS);
            taskSource.setResult(resultConverter.map(result));
        } else {
            taskSource.setException(ClientFactory.create(status));
        }
    }
}
