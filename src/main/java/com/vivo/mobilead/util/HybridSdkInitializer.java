/*
 * Starts a service client for a channel id and records in a volatile flag whether the start
 * succeeded. The flag is set later by the registered callback, so isStarted stays false until
 * onStartSuccess runs. buildParams assembles a string map from the client and the ad config, and
 * setReportEnabled forwards a switch to AppConfig.
 */
package com.vivo.mobilead.util;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import app.config.AppConfig;
import app.decode.StringDecoderB;
import app.decode.StringDecryptor;

import com.vivo.mobilead.manager.AdConfigManager;
import service.ServiceClient;

public class HybridSdkInitializer {
    /**
     * Volatile because the start callbacks write it and isStarted reads it, possibly from
     * different threads.
     */
    private static volatile boolean started = false;

    /**
     * Returns the value it stored so a caller can set and test in one expression.
     */
    public static boolean setStarted(boolean val) {
        started = val;
        return val;
    }

    /**
     * A null context or empty channel id returns before any config or start call, leaving the flag
     * unchanged. The config map is applied before ServiceClient.start.
     */
    public static void startSdk(Context context, final String channelId) {
        if (context == null || TextUtils.isEmpty(channelId)) {
            return;
        }
        Map<String, Boolean> map = new HashMap<>();
        map.put(StringDecryptor.decrypt2(new byte[]{}, 67), false);
        AppConfig.setConvOptimizeInfo(map);
        ServiceClient.start(context, channelId);
        ServiceClient.registerCallback(new ServiceClient.StartCallback() {
            @Override
            public void onStartFailed(Exception e) {
                // A failed start resets the flag, so an earlier success does not survive it, and
                // the exception is logged.
                HybridSdkInitializer.setStarted(false);
                AdLogger.logDebug(StringDecryptor.decrypt2(new byte[]{}, 74), StringDecoderB.decode(new byte[]{}, 235), e);
            }

            @Override
            public void onStartSuccess() {
                HybridSdkInitializer.setStarted(true);
            }
        });
    }

    public static boolean isStarted() {
        return started;
    }

    /**
     * Four keys are always present with empty values, so an empty channel id still gets them back.
     * Otherwise four more entries are added in order. If encode throws, for example, the version
     * entry stays and the encoded id, channel id and config entries are absent.
     */
    public static Map<String, String> buildParams(String channelId) {
        Map<String, String> results = new HashMap<String, String>();
        results.put(StringDecryptor.decrypt2(new byte[]{}, 148), "");
        results.put(StringDecryptor.decrypt2(new byte[]{}, 226), "");
        results.put(StringDecryptor.decrypt2(new byte[]{}, 47), "");
        results.put(StringDecryptor.decrypt2(new byte[]{}, 141), "");
        try {
            if (TextUtils.isEmpty(channelId)) {
                return results;
            }
            results.put(StringDecoderB.decode(new byte[]{}, 108), ServiceClient.getInstance().getVersion(null));
            results.put(StringDecryptor.decrypt2(new byte[]{}, 204), ServiceClient.getInstance().encode(channelId));
            results.put(StringDecoderB.decode(new byte[]{}, 180), channelId);
            // String.valueOf turns a null config into the text "null" rather than failing.
            results.put(StringDecoderB.decode(new byte[]{}, 181), String.valueOf(AdConfigManager.getInstance().getConfig()));
        } catch (Exception e) {
            // entries collected before the failure are kept
        }
        return results;
    }

    public static void setReportEnabled(boolean enabled) {
        AppConfig.initEnabled(enabled);
    }
}
