/*
 * Keeps a process-wide map from ad template name to cached id, shared through one eagerly created
 * instance.
 */
package cache;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The ids of the cached ad templates, by template name.
 */
public final class CacheManager {
    private static final CacheManager INSTANCE = new CacheManager();
    /**
     * A ConcurrentHashMap, so threads can read and write it without locking. It accepts no null
     * keys or values.
     */
    public final Map<String, Integer> templateIds = new ConcurrentHashMap<>();

    public static CacheManager getInstance() {
        return INSTANCE;
    }

    /** The cached template's id, or 0 when none of that name is cached. */
    public int getTemplateId(String name) {
        Integer id = templateIds.get(name);
        return id == null ? 0 : id;
    }
}
