/*
 * Singleton holding the context, appId and config given to init, plus a flag that start turns on
 * while it initializes the activity registry's SDK client and reports a stat. check picks a
 * channel-list test that depends on whether the device is a vivo phone, forces false for mode 2,
 * and passes the result through resolve. init must run before start, since start reads the stored
 * context and config.
 */
package com.vivo.unionsdk.login;

import android.content.Context;

import com.vivo.unionsdk.ChannelInfoStore;
import com.vivo.unionsdk.client.loader.ActivityInfoRegistry;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.stat.StatReporter;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.util.HashMap;
import java.util.Map;

import app.decode.StringDecoderB;
import app.decode.StringDecryptor;

public class ConfigChecker {
    private String appId;
    private VivoConfigInfo config;
    private Context context;
    private boolean enabled = false;

    public static class ConfigHolder {
        public static ConfigChecker instance = new ConfigChecker();
    }

    private ConfigChecker() {
    }

    public static ConfigChecker getInstance() {
        return ConfigHolder.instance;
    }

    public void init(Context context, String appId, VivoConfigInfo config) {
        // The application context is kept so the singleton holds no activity.
        this.context = context.getApplicationContext();
        this.appId = appId;
        this.config = config;
    }

    public void start() {
        this.enabled = true;
        LOG.d(
                StringDecryptor.decrypt2(new byte[0], 131),
                StringDecryptor.decrypt2(new byte[0], 90));
        ActivityInfoRegistry.getInstance().initSdkClient(this.context, this.appId, this.config);
        Map<String, String> params = new HashMap();
        params.put(
                StringDecoderB.decode(new byte[0], 166),
                StringDecryptor.decrypt2(new byte[0], 43));
        StatReporter.reportWithPosition(params, this.context, 1, this.context.getPackageName(), null);
    }

    /**
     * On a vivo phone def is returned unchanged; elsewhere a true def stays true and a false def
     * becomes enabled. Example: non-vivo device, def false, start already called, so the result is
     * true.
     */
    public boolean resolve(boolean def) {
        return (Helpers.isVivoMobile() || def) ? def : this.enabled;
    }

    /**
     * On a vivo phone true means the channel is listed; elsewhere true means it is not. Mode 2
     * forces false before resolve, yet on a non-vivo device resolve can still return true once
     * start has run.
     */
    public boolean check(Context context, int mode) {
        boolean tmp;
        if (Helpers.isVivoMobile()) {
            tmp = ChannelInfoStore.getInstance(context).isListed(StringDecoderB.decode(new byte[0], 25));
        } else {
            tmp = !ChannelInfoStore.getInstance(context).isListed(StringDecryptor.decrypt2(new byte[0], 44));
        }
        LOG.d(
                StringDecoderB.decode(new byte[0], 142),
                StringDecryptor.decrypt2(new byte[0], 237) + Helpers.isVivoMobile() + StringDecryptor.decrypt2(new byte[0], 125) + tmp);
        if (mode == 2) {
            tmp = false;
        }
        return getInstance().resolve(tmp);
    }
}
