/*
 * Captures a process-wide snapshot of app and device details the first time getInstance runs.
 * These include the package name, version code and name, two values read through AdIntentLauncher,
 * screen width and height joined into one string, start time, locale, a device id and a time
 * value. Most getters return that snapshot. getNetworkOperator and getConnectionType query fresh
 * on each call.
 */
package com.vivo.mobilead.util;

import android.content.Context;
import android.text.TextUtils;

import java.util.Locale;

import app.decode.StringDecryptor;
import app.decode.StringDecoderB;

public class SdkEnvironment {
    private static SdkEnvironment instance;
    private int platformCode;
    private int manifestFlagOne;
    private int manifestFlagTwo;
    private String packageName;
    private String platformName;
    private long installTime;
    private String locale;
    private String deviceId;
    private String deviceIdentity;
    private long startTime;
    private Context context;

    /**
     * Fields are filled in order. If any step throws, the error is logged and every later field
     * keeps its default of 0 or null.
     */
    private SdkEnvironment(Context context) {
        this.context = context;
        try {
            this.packageName = context.getPackageName();
            this.platformCode = ScreenAndDeviceInfoUtils.PackageInfoCache.getVersionCode();
            this.platformName = ScreenAndDeviceInfoUtils.PackageInfoCache.getVersionName();
            this.manifestFlagOne = AdIntentLauncher.getAppVersionCode(this.context, StringDecoderB.decode(new byte[]{}, 102));
            this.manifestFlagTwo = AdIntentLauncher.getAppVersionCode(this.context, StringDecryptor.decrypt2(new byte[]{}, 116));
            String width = String.valueOf(ScreenAndDeviceInfoUtils.getScreenWidth());
            String height = String.valueOf(ScreenAndDeviceInfoUtils.getScreenHeight());
            // Width and height are joined by a separator into one string.
            this.deviceIdentity = width + StringDecoderB.decode(new byte[]{}, 163) + height;
            this.startTime = System.currentTimeMillis();
            Locale locale = this.context.getResources().getConfiguration().locale;
            String language = locale.getLanguage();
            String country = locale.getCountry();
            if (!TextUtils.isEmpty(country)) {
                // The country and its separator are added only when a country is set. Otherwise
                // the locale is the language alone.
                language = language + StringDecoderB.decode(new byte[]{}, 207) + country;
            }
            this.locale = language;
            ScreenAndDeviceInfoUtils.getSystemSettingInt(context);
            this.deviceId = ScreenAndDeviceInfoUtils.getVivoShellOutput();
            ScreenAndDeviceInfoUtils.getBatteryLevel(context);
            this.installTime = ScreenAndDeviceInfoUtils.getElapsedRealtime();
        } catch (Exception e) {
            AdLogger.logInfo(StringDecryptor.decrypt2(new byte[]{}, 130), StringDecoderB.decode(new byte[]{}, 175), e);
        }
    }

    /**
     * Synchronized, so threads racing on the first call build only one instance. The first
     * caller's context is kept, and contexts passed later are ignored.
     */
    public static synchronized SdkEnvironment getInstance(Context context) {
        if (instance == null) {
            instance = new SdkEnvironment(context);
        }

        return instance;
    }

    public String getPackageName() {
        return this.packageName;
    }

    public int getPlatformCode() {
        return this.platformCode;
    }

    public String getPlatformName() {
        return this.platformName;
    }

    public int getManifestFlagOne() {
        return this.manifestFlagOne;
    }

    public String getNetworkOperator() {
        return DeviceInfoCache.getInstance().getOperator();
    }

    public long getStartTime() {
        return this.startTime;
    }

    public long getInstallTime() {
        return this.installTime;
    }

    public int getManifestFlagTwo() {
        return this.manifestFlagTwo;
    }

    public String getLocale() {
        return this.locale;
    }

    /**
     * Read from the context on each call rather than from the snapshot.
     */
    public int getConnectionType() {
        return ScreenAndDeviceInfoUtils.getSystemSettingInt(this.context);
    }

    public String getDeviceIdentity() {
        return this.deviceIdentity;
    }

    public String getDeviceId() {
        return this.deviceId;
    }
}
