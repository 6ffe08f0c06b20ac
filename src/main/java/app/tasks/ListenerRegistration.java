/*
 * One queued listener: dispatch receives the completed task to react to, and clear detaches the
 * listener so later calls do nothing.
 */
package app.tasks;

public interface ListenerRegistration<TResult> {

    void clear();

    void dispatch(Task task);
}
