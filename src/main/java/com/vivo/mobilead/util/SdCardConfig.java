/*
 * Singleton that fetches a path string from a content provider, with a time limit on each call.
 * getPath submits queryProviderPath to ThreadHelper and waits on the future for the timeout chosen
 * by its type code. The setters change those limits on the shared instance, and any timeout,
 * interruption or failure yields an empty string.
 */
package com.vivo.mobilead.util;

import android.net.Uri;
import android.os.BaseBundle;

import com.vivo.mobilead.manager.AdManager2;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import app.decode.StringDecoderB;
import app.decode.StringDecryptor;

/**
 * ContentProvider访问信息
 *
 */
public class SdCardConfig {

    private static String TAG = "SdCardUtils";

    // 不同类型对应的超时时间，单位毫秒
    private int timeoutType3 = 50;
    /**
     * Used for type 2 and for every type code that has no case of its own in getPath.
     */
    private int defaultTimeout = 10;
    private int timeoutType4 = 20;
    private int timeoutType5 = 20;
    private int timeoutType9 = 20;

    private SdCardConfig() {

    }

    /**
     * The holder class is initialised only on first access, which gives lazy creation and, through
     * the JVM's class-initialisation rules, a single instance.
     */
    public static class SingletonHolder {
        private static final SdCardConfig instance = new SdCardConfig();

        public static SdCardConfig getInstance() {
            return instance;
        }
    }

    public static SdCardConfig getInstance() {
        return SingletonHolder.getInstance();
    }

    public String getPath(int timeoutType) {
        try {
            // A new task is submitted on every call; the wait below limits only how long the
            // caller blocks.
            Future<String> future = ThreadHelper.submitCallable(new Callable<String>() {
                @Override
                public String call() throws Exception {
                    return queryProviderPath();
                }
            });
            String result = "";
            switch (timeoutType) {
                case 9:
                    result = future.get(timeoutType9, TimeUnit.MILLISECONDS);
                    break;
                case 2:
                    result = future.get(defaultTimeout, TimeUnit.MILLISECONDS);
                    break;
                case 3:
                    result = future.get(timeoutType3, TimeUnit.MILLISECONDS);
                    break;
                case 4:
                    result = future.get(timeoutType4, TimeUnit.MILLISECONDS);
                    break;
                case 5:
                    result = future.get(timeoutType5, TimeUnit.MILLISECONDS);
                    break;
                default:
                    result = future.get(defaultTimeout, TimeUnit.MILLISECONDS);
                    break;
            }
            return result;
        } catch (ExecutionException e) {
            // queryProviderPath catches Exception itself, so only an Error thrown inside it would
            // land here.
            LogUtil.logWarn(TAG, StringDecryptor.decrypt2(new byte[]{}, 247) + e.getMessage());
        } catch (InterruptedException e) {
            LogUtil.logWarn(TAG, StringDecoderB.decode(new byte[]{}, 35) + e.getMessage());
        } catch (TimeoutException e) {
            LogUtil.logWarn(TAG, StringDecoderB.decode(new byte[]{}, 126) + e.getMessage());
        }

        return "";
    }

    public void setTimeoutType3(int timeoutType3) {
        // -1 leaves the current limit unchanged; any other value, including 0 or a negative
        // number, is stored as milliseconds.
        if (timeoutType3 == -1) {
            return;
        }
        this.timeoutType3 = timeoutType3;
    }

    public void setTimeoutType9(int timeoutType9) {
        if (timeoutType9 == -1) {
            return;
        }
        this.timeoutType9 = timeoutType9;
    }

    public void setTimeoutType4(int timeoutType4) {
        if (timeoutType4 == -1) {
            return;
        }
        this.timeoutType4 = timeoutType4;
    }

    public void setTimeoutType5(int timeoutType5) {
        if (timeoutType5 == -1) {
            return;
        }
        this.timeoutType5 = timeoutType5;
    }

    public void setDefaultTimeout(int defaultTimeout) {
        if (defaultTimeout == -1) {
            return;
        }
        this.defaultTimeout = defaultTimeout;
    }

    /**
     * Accepts a value and discards it; no field is changed.
     */
    public void setUnusedTimeout(int timeout) {
        // 该超时配置不生效
    }

    private String queryProviderPath() {
        // Without a context from AdManager2 the provider cannot be reached, so an empty path is
        // returned.
        if (AdManager2.getInstance().getContext() == null) return "";
        try {
            Uri cardUri = Uri.parse(StringDecryptor.decrypt2(new byte[]{}, 206));
            BaseBundle bundle = AdManager2.getInstance().getContext().getContentResolver().call(cardUri,
                    StringDecryptor.decrypt2(new byte[]{}, 131), null, null);
            if (bundle != null) {
                // A missing key in the returned Bundle yields null, which getPath passes through
                // unchanged, so callers may get null as well as an empty string.
                return bundle.getString(StringDecoderB.decode(new byte[]{}, 188));
            }
        } catch (Exception e) {
            LogUtil.logWarn(TAG, StringDecryptor.decrypt2(new byte[]{}, 11));
        }
        return "";
    }
}
