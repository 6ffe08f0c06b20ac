/*
 * FIFO of listener registrations for one task. enqueue adds entries and creates the deque on first
 * use. drain polls entries one at a time and dispatches each outside the lock, so every entry is
 * removed and dispatched exactly once. The processing flag lets only one thread drain at a time.
 */
package app.tasks;

import java.util.ArrayDeque;
import java.util.Queue;

public final class ListenerQueue {

    public final Object lock;
    public Queue queue;
    public boolean processing;

    public ListenerQueue() {
        lock = new Object();
    }

    /**
     * Dispatches queued registrations one by one; only a single caller drains at a time.
     */
    public final void drain(Task task) {
        synchronized (lock) {
            // A null queue means nothing was ever enqueued. If another thread is already draining,
            // this call returns at once, and that thread also picks up entries added now, because
            // it loops until poll returns null.
            if (queue == null || processing) {
                return;
            }
            processing = true;
        }
        ListenerRegistration listenerRegistration;
        do {
            synchronized (lock) {
                listenerRegistration = (ListenerRegistration) queue.poll();
                if (listenerRegistration == null) {
                    processing = false;
                    return;
                }
            }
            // Dispatched without the lock so other threads can enqueue while a listener runs;
            // whatever they add is polled on a later pass of this loop.
            listenerRegistration.dispatch(task);
        } while (true);
    }

    public final void enqueue(ListenerRegistration callback) {
        synchronized (lock) {
            if (queue == null) {
                queue = new ArrayDeque<>();
            }
            queue.add(callback);
        }
    }
}
