/*
 * Holds process-wide static state: an offset below 100 drawn from a clock-seeded Random at class
 * load, and a concurrent map from strings to object lists.
 */
package app.registry2;

import core.AppContextHolder;

import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

public class ClientRegistry {
    public static int randomOffset = new Random(System.currentTimeMillis()).nextInt(100);

    public static final Map<String, List<Object>> cache = new ConcurrentHashMap<>();

    public static int resolveSession(String session) {
        AppContextHolder.getInstance().getContext();
        throw null;
    }

}
