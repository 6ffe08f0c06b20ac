/*
 * Callback that receives the exception a failed task was completed with.
 */
package app.tasks;

public interface OnFailureListener {

    void onFailure(Exception e);
}
