// Stand-in for the quick-app platform's service client (package service, which no registry serves). The
// platform app is not rebuilt: start() succeeds once a channel is given and tells the registered callbacks;
// it knows no platform version, and encodes a channel as Base64.
package service;

import android.content.Context;
import android.util.Base64;

import java.nio.charset.StandardCharsets;

public class ServiceClient {
    private static final ServiceClient INSTANCE = new ServiceClient();
    private static String channel;

    public interface StartCallback {
        void onStartFailed(Exception e);

        void onStartSuccess();
    }

    public static ServiceClient getInstance() {
        return INSTANCE;
    }

    public static void start(Context context, String channelId) {
        channel = channelId;
    }

    public static void registerCallback(StartCallback callback) {
        if (channel == null) {
            callback.onStartFailed(new IllegalStateException("not started"));
        } else {
            callback.onStartSuccess();
        }
    }

    public String getVersion(String name) {
        return "";
    }

    public String encode(String text) {
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}
