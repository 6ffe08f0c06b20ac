/*
 * Subclasses put their work in execute, which takes no arguments and returns nothing.
 */
package task;

/**
 * A unit of work that its subclass carries out in execute.
 */
public abstract class BaseTask {
    public abstract void execute();
}
