/*
 * Creates one shared instance lazily with double-checked locking and holds two atomic flags.
 */
package app.config3;

import java.util.concurrent.atomic.AtomicBoolean;

import listener.ResponseListener;

import org.json.JSONObject;

/**
 * 字段含义：单例仓库。
 * 业务逻辑：持有两个 AtomicBoolean 标记。
 */
public class SingletonStore {
    /**
     * 字段含义：单例实例。
     */
    public static volatile SingletonStore instance;

    /**
     * The field starts null and is volatile, so a replacement flag object becomes visible to other
     * threads.
     */
    public volatile AtomicBoolean pendingRequest = null;

    public final AtomicBoolean initializedFlag = new AtomicBoolean(false);

    /**
     * 字段含义：获取单例。
     * 业务逻辑：双重检查加锁，保证只创建一次。
     */
    public static SingletonStore getInstance() {
        // The volatile instance field makes the new object visible to other threads. The second
        // null check inside the lock stops two threads that both passed the first check from
        // creating two instances.
        if (instance == null) {
            synchronized (SingletonStore.class) {
                if (instance == null) {
                    instance = new SingletonStore();
                }
            }
        }
        return instance;
    }

    /**
     * 字段含义：转换 AdConfig 为 JSON。
     * 业务逻辑：空实现，始终返回 null。
     */
    public JSONObject toJson(AdConfig config) {
        return null;
    }

    /**
     * 业务逻辑：空实现。
     */
    public void setState(ResponseListener listener, boolean async) {
    }
}
