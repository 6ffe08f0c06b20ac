/*
 * Producer-side handle that owns a TaskImpl and completes it through the set and trySet methods.
 * Consumers get the same object from getTask, typed as Task, which declares no completion methods.
 */
package app.tasks;

public class CompletionSource<TResult> {

    public final TaskImpl<TResult> task = new TaskImpl<>();

    public boolean trySetResult(TResult result) {
        return task.trySetResult(result);
    }

    public void setResult(TResult result) {
        task.setResult(result);
    }

    public void setException(Exception exception) {
        task.setException(exception);
    }

    public Task<TResult> getTask() {
        return task;
    }

    public boolean trySetException(Exception exception) {
        return task.trySetException(exception);
    }
}
