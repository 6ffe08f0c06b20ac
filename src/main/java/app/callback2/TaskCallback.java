/*
 * Task progress callbacks covering start, progress text, pause, resume, cancel, failure message,
 * and completion with a TaskResult.
 */
package app.callback2;

import model.TaskResult;

public interface TaskCallback {
    void cancel();

    void init();

    void onComplete(TaskResult displayToast);

    void onFailed(String errorMessage);

    void onPause(String errorMessage);

    void onProgress(String details);

    void onResume();

    void onStart();

}
