/*
 * Holds startup state in a singleton: an enabled flag, a mode and a retry interval. reportStartup
 * sends one of two stat events, chosen by whether LoginModeChecker supports the current mode, and
 * starts the login flow when the mode is not supported. It then calls init, which refreshes a
 * device-match flag into ChannelInfoStore asynchronously. init triggers an update check only for a
 * third-party app on a device failing isVivoMobile, when a config switch equals a fixed value and
 * SDK_INT meets a configured minimum.
 */
package com.vivo.unionsdk.login;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.vivo.unionsdk.ChannelInfoStore;
import com.vivo.unionsdk.config.ConfigManager;
import com.vivo.unionsdk.update.check.UpdateChecker;
import com.vivo.unionsdk.stat.StatReporter;
import com.vivo.unionsdk.utils.Device;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.util.HashMap;

import app.decode.StringDecoderB;
import app.decode.StringDecryptor;

public class SdkStartupManager {
    /**
     * Starts true and is reset to true by reportStartup; setRetryInterval only stores a value
     * while this is false.
     */
    private boolean enabled = true;
    private int retryInterval = 1;
    /**
     * Passed to LoginModeChecker and StatReporter; setEnabled leaves it unchanged when given -1.
     */
    private int mode = 1;

    public static SdkStartupManager getInstance() {
        return StartupHolder.instance;
    }

    /**
     * Loads the config and stores whether it matches this device.
     */
    private void updateVivoFlag(Context context) {
        // The same key is used to read the config and to store the resulting flag, so both devices
        // types keep separate entries.
        final String configKey = Helpers.isVivoMobile() ? StringDecoderB.decode(new byte[]{}, 200) : StringDecryptor.decrypt2(new byte[]{}, 48);
        ConfigManager.getInstance().loadConfig(context.getPackageName(), new ConfigManager.OnConfigUpdatedListener() {
            @Override
            public void onConfigUpdated() {
                // Runs only after the config load completes; the flag becomes true when the value
                // contains a fixed marker or this device's product name, and false for an empty
                // value.
                String config = ConfigManager.getInstance().getConfig(configKey, "");
                boolean isVivo = false;
                if (!TextUtils.isEmpty(config) && (config
                        .contains(StringDecryptor.decrypt2(new byte[]{}, 78)) || config
                        .contains(Device.getProductName()))) {
                    isVivo = true;
                }
                ChannelInfoStore.getInstance(context).putBoolean(configKey, isVivo);
            }
        });
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public void setEnabled(boolean enabled, int mode) {
        this.enabled = enabled;
        if (mode != -1) {
            this.mode = mode;
        }
    }

    public void init(Context context) {
        if (context == null) {
            LOG.e(StringDecryptor.decrypt2(new byte[]{}, 54), StringDecoderB.decode(new byte[]{}, 220));
            return;
        }

        updateVivoFlag(context);

        String switchValue = ConfigManager.getInstance().getConfig(StringDecryptor.decrypt2(new byte[]{}, 240), StringDecoderB.decode(new byte[]{}, 120));
        // The switch is on only when the value equals a fixed string; with the switch missing, the
        // stated default is compared instead.
        boolean enabledByConfig = TextUtils.equals(switchValue, StringDecoderB.decode(new byte[]{}, 171));

        String minSdkValue = ConfigManager.getInstance().getConfig(StringDecoderB.decode(new byte[]{}, 209), String.valueOf(23));
        // 23 is both the config default and the fallback given to stringToInt; for example, a
        // minimum of 23 skips the update check on SDK_INT 22.
        int minSdk = Helpers.stringToInt(minSdkValue, 23);

        // Uses isVivoMobile directly, not the flag stored by updateVivoFlag, which may not be
        // written yet.
        if (Helpers.isThirdApp() && enabledByConfig && Build.VERSION.SDK_INT >= minSdk && !Helpers.isVivoMobile()) {
            UpdateChecker.checkUpdate(context);
        }

        LOG.d(StringDecryptor.decrypt2(new byte[]{}, 255), StringDecryptor.decrypt2(new byte[]{}, 105) + Helpers.isVivoMobile());
    }

    public void reportStartup(Context context) {
        this.enabled = true;
        Context appContext = context.getApplicationContext();
        // A supported mode reports with position 1 and the application context; otherwise the
        // report carries the current mode and retry interval.
        if (LoginModeChecker.getInstance().isModeSupported(context, this.mode)) {
            HashMap<String, String> data = new HashMap<>();
            String ts = String.valueOf(System.currentTimeMillis());
            data.put(StringDecryptor.decrypt2(new byte[]{}, 151), ts);
            data.put(StringDecoderB.decode(new byte[]{}, 152), StringDecoderB.decode(new byte[]{}, 220));
            data.put(StringDecryptor.decrypt2(new byte[]{}, 199), StringDecoderB.decode(new byte[]{}, 22));
            StatReporter.reportWithPosition(data, appContext, 1, appContext.getPackageName(), null);
        } else {
            HashMap<String, String> data = new HashMap<>();
            data.put(StringDecoderB.decode(new byte[]{}, 171), StringDecryptor.decrypt2(new byte[]{}, 13));
            data.put(StringDecoderB.decode(new byte[]{}, 109), String.valueOf(this.retryInterval));
            StatReporter.reportWithPosition(data, context, this.mode, context.getPackageName(), null);
        }

        // Runs after the report, so the login flow starts only once the stat event has been sent.
        if (!LoginModeChecker.getInstance().isModeSupported(context, this.mode)) {
            UnionSdkManager.getInstance().startLoginFlow();
        }
        LOG.d(StringDecryptor.decrypt2(new byte[]{}, 53), StringDecoderB.decode(new byte[]{}, 71));
        // Config-driven setup comes last, after reporting and any login flow start.
        init(context);
    }

    /**
     * Ignored while enabled is true, which includes any time after reportStartup until setEnabled
     * turns it off.
     */
    public void setRetryInterval(int interval) {
        if (this.enabled) {
            return;
        }
        this.retryInterval = interval;
    }

    public static class StartupHolder {
        public static final SdkStartupManager instance = new SdkStartupManager();
    }
}
