/*
 * Download progress callbacks covering start, progress text, pause, resume, cancel, failure
 * message and completion with an EventSender.
 */
package app.callback2;

import model.EventSender;

public interface DownloadCallback {
    void cancel();

    void init();

    void onComplete(EventSender downloadInstallEvent);

    void onFailed(String errorMessage);

    void onPause(String errorMessage);

    void onProgress(String details);

    void onResume();

    void onStart();
}
