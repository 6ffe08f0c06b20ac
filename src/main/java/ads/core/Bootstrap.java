/*
 * Static holder of one shared string list; it cannot be instantiated.
 */
package ads.core;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** What the ad code's start gathers for its reports: the strings handed along with each one (none is added in the code). */
public final class Bootstrap {
    /**
     * A CopyOnWriteArrayList, so a report can iterate it while another thread adds without a
     * ConcurrentModificationException.
     */
    public static final List<String> stringList = new CopyOnWriteArrayList<>();

    private Bootstrap() {
    }
}
