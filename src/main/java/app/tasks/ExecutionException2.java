/*
 * Unchecked wrapper that TaskImpl's getResult methods throw around a task's stored failure.
 */
package app.tasks;

public class ExecutionException2
        extends RuntimeException {

    public ExecutionException2(Throwable throwable) {
        super(throwable);
    }
}
