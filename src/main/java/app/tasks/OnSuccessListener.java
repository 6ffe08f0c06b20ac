/*
 * Callback that receives the stored result, possibly null, of a successfully completed task.
 */
package app.tasks;

public interface OnSuccessListener<TResult> {

    void onSuccess(TResult result);
}
