/*
 * Singleton that keeps server configuration in a ConfigStore and refreshes it over HTTP when the
 * cache is stale. init must run first, because it creates the store, the listener list and the
 * main-thread handler that every other method uses. loadConfig registers a listener and treats the
 * cache as fresh when the requested key list is already stored or the last sync is within the
 * stored interval. Fresh data notifies listeners at once; otherwise a request is sent, and a cache
 * that has synced before is announced first. Each dispatch runs all pending listeners on the main
 * thread and then drops them.
 */
package com.vivo.unionsdk.config;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.vivo.unionsdk.NamedEntry;
import com.vivo.unionsdk.ChannelInfoStore;
import com.vivo.unionsdk.login.AccountCookieSync;
import com.vivo.unionsdk.request.DataLoadListener;
import com.vivo.unionsdk.request.DataResult;
import com.vivo.unionsdk.request.HttpRequest;
import com.vivo.unionsdk.request.LoadError;
import com.vivo.unionsdk.utils.LOG;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import app.decode.StringDecryptor;
import app.decode.StringDecoderB;

public class ConfigManager {
    private Context context;
    private ConfigStore store;
    /**
     * A Vector because listeners are added by callers of loadConfig and drained on the main
     * thread.
     */
    private List<OnConfigUpdatedListener> listeners;
    private boolean loading;
    private Handler handler;
    private static long minuteMillis = 1000 * 60;
    /**
     * Default refresh interval when the store has none: 60 minutes times minuteMillis gives
     * 3,600,000 ms.
     */
    private static long intervalMinutes = 60;

    public interface OnConfigUpdatedListener {
        void onConfigUpdated();
    }

    private ConfigManager() {}

    /**
     * Holder-class idiom: class initialisation creates INSTANCE once, on the first getInstance
     * call.
     */
    public static class Holder {
        private static final ConfigManager INSTANCE = new ConfigManager();

        public static ConfigManager getInstance() {
            return INSTANCE;
        }
    }

    public static ConfigManager getInstance() {
        return Holder.getInstance();
    }

    public void init(Context context) {
        // Keeping the application context lets the long-lived singleton avoid holding a
        // shorter-lived context such as an activity.
        this.context = context.getApplicationContext();
        store = new ConfigStore(this.context);
        listeners = new Vector<>();
        handler = new Handler(Looper.getMainLooper());
    }

    public String getConfig(String key, String def) {
        return store.getConfig(key, def);
    }

    /**
     * 加载配置
     *
     * @param keyList 所需的key
     */
    public void loadConfig(String keyList, OnConfigUpdatedListener listener) {
        LOG.i(StringDecoderB.decode(new byte[] {}, 233), StringDecoderB.decode(new byte[] {}, 180) + keyList);
        if (listener != null) {
            listeners.add(listener);
        }
        String listStr = store.getConfig(StringDecryptor.decrypt2(new byte[] {}, 32), "");
        // contains is a substring test: a stored list "a,b,c" counts key list "b" or "b,c" as
        // loaded; an empty key list never counts.
        boolean isKeyLoaded = !TextUtils.isEmpty(keyList) && listStr.contains(keyList);
        if (isKeyLoaded) {
            LOG.i(StringDecryptor.decrypt2(new byte[] {}, 127),
                    StringDecoderB.decode(new byte[] {}, 162));
        }
        long timeStamp = ChannelInfoStore.getInstance(context).getLastSyncTime();
        try {
            // The stored interval is in minutes and multiplied in long arithmetic, e.g. "30" gives
            // 1,800,000 ms; a non-numeric value throws and leaves the decision to the key check
            // alone.
            long exp = Integer.parseInt(store
                    .getConfig(StringDecryptor.decrypt2(new byte[] {}, 42), String.valueOf(intervalMinutes)))
                    * minuteMillis;
            LOG.i(StringDecryptor.decrypt2(new byte[] {}, 175), StringDecryptor.decrypt2(new byte[] {}, 57) + exp);
            LOG.i(StringDecoderB.decode(new byte[] {}, 197),
                    StringDecoderB.decode(new byte[] {}, 114) + timeStamp);
            LOG.i(StringDecryptor.decrypt2(new byte[] {}, 21),
                    StringDecryptor.decrypt2(new byte[] {}, 48) + System.currentTimeMillis());
            // Fresh when last sync plus interval lies in the future, e.g. synced 10 minutes ago
            // with a 60-minute interval.
            isKeyLoaded = (isKeyLoaded || exp + timeStamp > System.currentTimeMillis());
        } catch (Exception e) {
            LOG.e(StringDecoderB.decode(new byte[] {}, 134),
                    StringDecoderB.decode(new byte[] {}, 217) + e);
        }
        if (isKeyLoaded) {
            dispatchCallbacks();
            return;
        }
        // A stale cache that has synced before is announced now; those listeners are cleared, so
        // the request's later dispatch reaches only listeners added since. A timestamp of 0 means
        // no sync yet, so listeners wait for the request.
        if (timeStamp != 0) {
            dispatchCallbacks();
        }
        requestConfig(keyList);
    }

    /**
     * Posting keeps listener calls on the main thread; clearing afterwards makes each registration
     * fire once.
     */
    private void dispatchCallbacks() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (OnConfigUpdatedListener onConfigUpdatedListener : listeners) {
                    onConfigUpdatedListener.onConfigUpdated();
                }
                listeners.clear();
            }
        });
    }

    private void requestConfig(String keyList) {
        HashMap<String, String> params = new HashMap<>();
        params.put(StringDecryptor.decrypt2(new byte[] {}, 87), StringDecryptor.decrypt2(new byte[] {}, 246));
        params.put(StringDecryptor.decrypt2(new byte[] {}, 112), keyList);
        params.put(StringDecryptor.decrypt2(new byte[] {}, 114),
                StringDecoderB.decode(new byte[] {}, 122));
        // The stored device identifier is sent only from API level 29 onward.
        if (Build.VERSION.SDK_INT >= 29) {
            String deviceId = new ConfigStore(context)
                    .getConfig(StringDecoderB.decode(new byte[] {}, 227), "");
            params.put(StringDecryptor.decrypt2(new byte[] {}, 163), deviceId);
        }
        String userID = AccountCookieSync.getInstance(context).getLastAccount();
        params.put(StringDecoderB.decode(new byte[] {}, 56), userID);
        HttpRequest.request(NamedEntry.CONFIG_URL, params, new DataLoadListener() {
            @Override
            public void onDataLoadSucceeded(DataResult dataResult) {
                // The map built by ConfigParser; saving merges it into the store before listeners
                // read it.
                Map<String, String> config = (Map<String, String>) dataResult.getData();
                if (config != null) {
                    store.saveConfigs(config);
                }
                dispatchCallbacks();
                // The sync time moves only on success, so after a failure the next loadConfig
                // still sees a stale cache and requests again.
                ChannelInfoStore.getInstance(context).setLastSyncTime(System.currentTimeMillis());
                loading = false;
            }

            @Override
            public void onDataLoadFailed(LoadError loadError) {
                LOG.i(StringDecryptor.decrypt2(new byte[] {}, 93),
                        StringDecryptor.decrypt2(new byte[] {}, 41) + loadError.toString());
                // Failure still notifies, so listeners are not left waiting and read whatever is
                // cached.
                dispatchCallbacks();
                loading = false;
            }
        }, new ConfigParser(context));
    }
}
