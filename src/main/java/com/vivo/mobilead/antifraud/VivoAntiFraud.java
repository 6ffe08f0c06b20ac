/*
 * Static holder of anti-fraud device data: create checks its arguments, stores the option and the
 * application, collects device ids, battery status and sensor info, then sets up DeviceIdManager2
 * under the app's files directory and fills the collected info from it. The getters read the
 * stored results, which stay null until create has run. VivoOption carries the service settings;
 * its app key is the appId and its client id is the organization.
 */
package com.vivo.mobilead.antifraud;

import android.app.Application;

import com.vivo.mobilead.antifraud.device.AntiFraudInfo;
import com.vivo.mobilead.antifraud.device.DeviceIdManager2;
import com.vivo.mobilead.antifraud.device2.BatteryStatusReader;
import com.vivo.mobilead.antifraud.device2.DeviceIdCollector;
import com.vivo.mobilead.antifraud.device2.SensorInfoCollector;
import core.AppContextHolder;
import com.vivo.mobilead.util.LogUtil;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the anti-fraud service's entry (the service itself is not rebuilt): create keeps
 * the option and the application for the project's collectors, sets up the device-id sources in
 * the app's files and runs the collectors once, answering whether all of them ran; the server's
 * id callback is kept and never called, as no anti-fraud server answers here.
 */
public class VivoAntiFraud {
    /**
     * Starts as an empty VivoOption so it is not null before create; volatile makes each write
     * visible to other threads.
     */
    public static volatile VivoOption option = new VivoOption();
    private static volatile AntiFraudInfo info;
    private static volatile Map<String, Integer> battery;
    private static volatile List<String> sensors;
    private static volatile IServerSmidCallback serverSmidCallback;

    public static boolean create(Application application, VivoOption vivoOption) {
        // Null arguments return false before any state is changed.
        if (application == null || vivoOption == null) {
            return false;
        }
        option = vivoOption;
        AppContextHolder.context = application;
        AntiFraudInfo collected = new AntiFraudInfo();
        DeviceIdCollector.collectDeviceId(collected);
        // Battery and sensor data are stored whatever happens after this.
        battery = BatteryStatusReader.getBatteryStatus();
        sensors = SensorInfoCollector.getSensorInfo();
        // info is published before DeviceIdManager2 runs, so a failure there still leaves getInfo
        // returning the ids collected so far; since the same object is filled afterwards, a reader
        // may see it before or after that fill.
        info = collected;
        try {
            DeviceIdManager2.getInstance().init(application.getFilesDir().getAbsolutePath(), vivoOption.getAppKey());
            DeviceIdManager2.getInstance().fillInfo(collected);
        } catch (Throwable e) {
            // the id sources' file and key names are hidden strings: they can't be set up here
            LogUtil.logWarn(VivoAntiFraud.class.getSimpleName(), String.valueOf(e));
            // false here means the DeviceIdManager2 step failed; Throwable is caught, so errors as
            // well as exceptions end here.
            return false;
        }
        return true;
    }

    public static AntiFraudInfo getInfo() {
        return info;
    }

    public static Map<String, Integer> getBattery() {
        return battery;
    }

    public static List<String> getSensors() {
        return sensors;
    }

    public static void registerServerIdCallback(IServerSmidCallback callback) {
        serverSmidCallback = callback;
    }

    public interface IServerSmidCallback {
        void onSuccess(String smid);

        void onError(int errCode);
    }

    public static class VivoOption {
        private String organization;
        private String appId;
        private String publicKey;
        private String url;
        private String confUrl;
        /**
         * Defaults to an empty set; setNotCollect stores the given set as it is, so passing null
         * makes getDisabledItems return null.
         */
        private Set<String> notCollect = new HashSet<>();

        public void setOrganization(String organization) {
            this.organization = organization;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public void setPublicKey(String publicKey) {
            this.publicKey = publicKey;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setConfUrl(String confUrl) {
            this.confUrl = confUrl;
        }

        public void setNotCollect(Set<String> notCollect) {
            this.notCollect = notCollect;
        }

        public Set<String> getDisabledItems() {
            return notCollect;
        }

        public String getAppKey() {
            return appId;
        }

        public String getClientId() {
            return organization;
        }
    }
}
