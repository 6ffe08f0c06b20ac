/*
 * Connection lifecycle for one appKey and mode. start marks the state as 2 and calls begin, which
 * releases any earlier client, picks PluginServiceClient or LegacyStrategy from the installed
 * service app's version code, starts the environment check and connects. The chosen client reports
 * back through onResult: a nonzero result drops the client and starts ConfigChecker, and every
 * result goes to notifyState, which stores the state, passes it to UnionSdkManager, may show a
 * toast and reports a stat.
 */
package com.vivo.unionsdk.service;

import android.content.Context;
import android.widget.Toast;

import com.vivo.unionsdk.NamedEntry;
import com.vivo.unionsdk.login.ConfigChecker;
import com.vivo.unionsdk.login.UnionSdkManager;
import com.vivo.unionsdk.manifest.EnvironmentChecker;
import com.vivo.unionsdk.stat.StatReporter;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.util.HashMap;
import java.util.Map;

import app.decode.StringDecoderB;
import app.decode.StringDecryptor;

public class Session implements BaseSdkClient.ConnectListener {
    private BaseSdkClient client;
    private Context context;
    private String appKey;
    /**
     * 1 before start and 2 once started; later values come from onResult, or 5 when begin is
     * called with false.
     */
    private int state = 1;
    private int mode;
    private boolean useNewFlow = false;
    
    public Session(Context context
                   , String appKey
                   , int mode) {
        this.context = context.getApplicationContext();
        this.appKey = appKey;
        this.mode = mode;
    }

    public int getState() {
        return this.state;
    }

    public BaseSdkClient getStrategy() {
        return this.client;
    }

    public void start() {
        // Blocks a second start only while the state is still 2; after notifyState stores another
        // value, start may run again.
        if (this.state == 2) {
            LOG.w(
                    StringDecryptor.decrypt2(new byte[0], 61),
                    StringDecoderB.decode(new byte[0], 14));
            return;
        }
        this.state = 2;
        begin(true);
    }

    private void notifyState(int state) {
        this.state = state;
        UnionSdkManager.getInstance().initConnection(this.state);
        // States 3 and 4 show a short toast (duration 0 is Toast.LENGTH_SHORT), but only on
        // non-vivo devices.
        if (state == 3 || state == 4) {
            if (!Helpers.isVivoMobile()) {
                Toast.makeText(this.context, NamedEntry.translate(StringDecryptor.decrypt2(new byte[0], 25)), 0).show();
            }
        }
        Map<String, String> params = new HashMap();
        params.put(
                StringDecryptor.decrypt2(new byte[0], 135),
                StringDecoderB.decode(new byte[0], 166));
        params.put(
                StringDecoderB.decode(new byte[0], 126),
                String.valueOf(this.state));
        StatReporter.reportWithPosition(params, this.context, this.mode, this.context.getPackageName(), null);
    }

    public void begin(boolean enableSdk) {
        LOG.i(
                StringDecoderB.decode(new byte[0], 235),
                StringDecryptor.decrypt2(new byte[0], 178) + enableSdk);
        // Disabling reports state 5 without touching or releasing the current client.
        if (!enableSdk) {
            notifyState(5);
            return;
        }
        if (this.client != null) {
            this.client.release();
        }
        int vcode = Helpers.getAppVersionCode(this.context, StringDecryptor.decrypt2(new byte[0], 101));
        // The new flow needs the service app installed and recent enough for the mode
        if (vcode < 0) {
            this.useNewFlow = false;
        } else if (this.mode != 0 || vcode >= 9) {
            this.useNewFlow = this.mode != 2 || vcode >= 600;
        } else {
            this.useNewFlow = false;
        }
        // For this one package name the legacy client is forced below 600 whatever the mode.
        if (this.context.getPackageName().equals(StringDecoderB.decode(new byte[0], 97)) && vcode < 600) {
            this.useNewFlow = false;
        }
        if (this.useNewFlow) {
            this.client = new PluginServiceClient(this.context, this.appKey, this.mode, vcode, this);
            EnvironmentChecker.startDynamicCheck(this.context);
        } else {
            this.client = new LegacyStrategy(this.context, this.appKey, this.mode, this);
            EnvironmentChecker.startDynamicCheck(this.context);
        }
        this.client.connect();
    }

    /**
     * A nonzero result leaves getStrategy returning null and starts ConfigChecker, which uses the
     * context stored by its own init; a zero result keeps the client.
     */
    @Override
    public void onResult(int newState) {
        if (newState != 0) {
            this.client = null;
            ConfigChecker.getInstance().start();
        }
        notifyState(newState);
    }
}
