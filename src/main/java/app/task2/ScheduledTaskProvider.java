/*
 * Callback type that also produces a task, returned as a ResultHolder parameterized with Void.
 */
package app.task2;

import app.async.BaseCallback;
import app.async.ResultHolder;

public interface ScheduledTaskProvider extends BaseCallback {

    ResultHolder<Void> createTask();
}
