/*
 * Callback given the finished task itself, for every outcome, so it must inspect the task's state.
 */
package app.tasks;

public interface OnCompleteListener<TResult> {

    void onComplete(Task<TResult> task);
}
