/*
 * Keeps a process-wide count in a static field; getCount returns it only once it is positive.
 */
package app.ad.launch;

import core.AppContextHolder;

public class CounterHolder {

    public static int count;

    public static int getCount() {
        if (count <= 0) {
            AppContextHolder.getInstance().getConfig();
            throw null;
        }
        return count;
    }
}
