/*
 * Reads the aet integer by loading a config through ConfigLoader and converting it with the shared
 * SingletonStore. The static map and suffix methods hide the parent's methods of the same name and
 * forward to them unchanged.
 */
package app.config3;

import callback.AliPayQueryCallback;

import java.util.Map;

import app.params.AdRequestContext;

import org.json.JSONObject;

/**
 * 字段含义：缓存读取器入口。
 * 业务逻辑：读取 aet 并复用父类的缓存映射与 key 后缀。
 */
public class ResultReader extends ResultCache {
    /**
     * 字段含义：读取 aet。
     * 业务逻辑：加载配置并转换为 JSON，返回其中 aet 值，无结果时返回 0。
     */
    public static int fetchAet(AdRequestContext context, String data, AliPayQueryCallback callback) {
        SingletonStore instance = SingletonStore.getInstance();
        AdConfig config = ConfigLoader.loadConfig(context, data, callback);
        JSONObject json = instance.toJson(config);
        // A null conversion result returns 0, and so does a JSON object without an aet key.
        if (json == null) {
            return 0;
        }
        return json.optInt("aet", 0);
    }

    /**
     * 字段含义：获取缓存映射引用。
     * 业务逻辑：调用父类实现。
     */
    public static Map<String, Integer> getCacheMap() {
        return ResultCache.getCacheMap();
    }

    /**
     * 字段含义：拼接缓存后缀。
     * 业务逻辑：调用父类实现。
     */
    public static String suffixKey(String key) {
        return ResultCache.suffixKey(key);
    }
}
