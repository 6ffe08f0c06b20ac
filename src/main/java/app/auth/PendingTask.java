/*
 * Subclasses supply execute; nothing here fixes when it runs or how often.
 */
package app.auth;

/** A step that starts an activity for a result when it is executed. */
public abstract class PendingTask {
    public abstract void execute();
}
