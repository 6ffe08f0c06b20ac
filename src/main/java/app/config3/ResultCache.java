/*
 * Holds shared static containers: a concurrent queue of JSON results and three concurrent maps
 * from strings to integers. It also provides a helper that appends a fixed suffix to keys. All of
 * these are static, so every caller in the process uses the same instances.
 */
package app.config3;

import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.json.JSONObject;

/**
 * 字段含义：缓存与队列容器引用。
 * 业务逻辑：保存结果队列与计数映射。
 */
public class ResultCache {
    /**
     * 字段含义：待处理结果队列。
     */
    public static final Queue<JSONObject> pendingResults = new ConcurrentLinkedQueue<>();

    public static final Map<String, Integer> cacheCounts = new ConcurrentHashMap<>();

    public static final Map<String, Integer> retryCounts = new ConcurrentHashMap<>();

    /**
     * 字段含义：缓存映射表，key -> count。
     */
    public static final Map<String, Integer> cacheMap = new ConcurrentHashMap<>();

    /**
     * 字段含义：获取缓存映射。
     */
    public static Map<String, Integer> getCacheMap() {
        // Returns the live map itself, so changes made through it are visible to all users.
        return cacheMap;
    }

    /**
     * 字段含义：拼接缓存后缀。
     * 业务逻辑：为 key 添加 "_eaexp" 后缀。
     */
    public static String suffixKey(String key) {
        // A null key gives "null_eaexp".
        return key + "_eaexp";
    }
}
