/*
 * Implements JsonBridge over native code: it handles finish, status, event and message calls,
 * string compares, connection and key checks, and builds a JSON payload. It holds an AdController
 * and an SDK config listener that points back to this service. The @ServiceImpl annotation marks
 * the class for the annotations module it imports.
 */
package app.ad.impl;

import status.StatusCallback;

import android.support.util.MsPtzjGEa;

import app.bridge3.SdkConfig;
import app.bridge3.SdkConfigResult;
import app.bridge3.SdkCore;
import app.callback2.JsonBridge;

import com.razerdp.annotations.modules.ServiceImpl;

import org.json.JSONObject;

/**
 * 实现 {@link JsonBridge} 接口的服务。
 */
@ServiceImpl
public class AdServiceImpl implements JsonBridge {

    /**
     * Public and null until set; the native methods of this service can reach it.
     */
    public AdController controller;

    static {
        MsPtzjGEa.classesInit0(355);
    }

    public static class AdServiceListener implements SdkCore.ConfigListener {
        /**
         * Ties each config result delivered by SdkCore back to the service that created the
         * listener.
         */
        public final AdServiceImpl owner;

        static {
            MsPtzjGEa.classesInit0(139);
        }

        public AdServiceListener(AdServiceImpl owner) {
            this.owner = owner;
        }

        @Override
        public native void onConfigured(SdkConfig config, SdkConfigResult resolver);
    }

    @Override
    public native void onFinish();

    @Override
    public native void onStatus(int statusCode, String method);

    @Override
    public native int compare(String sortType, String method);

    @Override
    public native void onEvent(StatusCallback callback, int event, String path, String data);

    @Override
    public native void onMessage(int event, String path, String data);

    @Override
    public native boolean isConnected();

    /**
     * Takes a session token and a verbose flag and returns the payload as a JSONObject.
     */
    @Override
    public native JSONObject buildPayload(String sessionToken, boolean verbose);

    @Override
    public native boolean onCheck(boolean resolved, String sdkKey, String source);

    @Override
    public native boolean hasKey(String key);
}
