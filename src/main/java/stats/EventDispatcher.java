/*
 * Collects events in a static copy-on-write list, so readers can iterate while other threads add.
 * Null events are dropped.
 */
package stats;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Queues stats events for the reporting service, which is not part of this program.
 */
public class EventDispatcher {
    public static final List<ResponseListener> queued = new CopyOnWriteArrayList<>();

    public static void dispatch(ResponseListener event) {
        if (event != null) {
            queued.add(event);
        }
    }
}
