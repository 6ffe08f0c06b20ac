package device;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Stand-in for the device-id SDK's provider. The device's id service is not to be had: after
 * init, each id asked for by name is made once, at random, and kept in the app's preferences.
 */
public final class DeviceIdProvider {
    private volatile SharedPreferences store;

    public static final class Holder {
        public static final DeviceIdProvider INSTANCE = new DeviceIdProvider();
    }

    public boolean init(Context context) {
        store = context.getSharedPreferences("device_ids", Context.MODE_PRIVATE);
        return true;
    }

    public String getValue(Context context, String name) {
        if (store == null) return null;
        synchronized (this) {
            String value = store.getString(name, null);
            if (value == null) {
                value = UUID.randomUUID().toString();
                store.edit().putString(name, value).apply();
            }
            return value;
        }
    }
}
