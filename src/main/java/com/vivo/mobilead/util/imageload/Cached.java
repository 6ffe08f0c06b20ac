/*
 * Finds the running fetch for the task's source in ImageLoader's task map and adds the callback to
 * it. If no fetch is found, the callback is not registered anywhere.
 */
package com.vivo.mobilead.util.imageload;

/** The image is being fetched already: the caller's callback joins that fetch. */
final class Cached implements Runnable {
    private final LoadTask task;

    Cached(LoadTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        ImageFetchTask running = (ImageFetchTask) ImageLoader.getTasks().get(task.source);
        if (running != null) {
            running.addListener(task.callback);
        }
    }
}
