/*
 * Factories for tasks that are already complete when returned; listeners attached later are
 * dispatched at once through notifyIfComplete.
 */
package app.tasks;

public final class Tasks {

    public static <TResult> Task<TResult> forResult(TResult result) {
        TaskImpl<TResult> task = new TaskImpl<TResult>();
        task.setResult(result);
        return task;
    }

    public static <TResult> Task<TResult> forException(Exception exception) {
        TaskImpl<TResult> task = new TaskImpl<TResult>();
        task.setException(exception);
        return task;
    }
}
