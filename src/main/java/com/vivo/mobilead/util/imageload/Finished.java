/*
 * Removes the task's source from ImageLoader's map of running fetches, so Cached no longer finds
 * that fetch to join.
 */
package com.vivo.mobilead.util.imageload;

/** The fetch is over: it is no longer the running fetch of its source. */
final class Finished implements Runnable {
    private final LoadTask task;

    Finished(LoadTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        ImageLoader.getTasks().remove(task.source);
    }
}
