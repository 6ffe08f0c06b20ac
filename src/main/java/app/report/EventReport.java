/*
 * One analytics event, built as a snapshot and serialised to JSON. The constructor records the
 * event time, fixed SDK identifiers, the host package and its version, device build data and Wi-Fi
 * state. fillJson then writes these into a top-level object with nested runner, mainapp and device
 * sections, and toString wraps that call.
 */
package app.report;

import app.widget.DeviceUtil;

import android.content.Context;
import android.os.Build;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上报信息
 *
 */
public class EventReport {

    public int logLevel;

    public String eventName;

    public String eventCount;

    public long eventTime;

    public String type;

    public String sdkName;

    public String sdkVersion;

    public String sdkVersionName;

    public String uiVersion;

    public String channel;

    public String packageName;

    public String appVersionCode;

    public String appChannel;

    public int androidVersion;

    public String brand;

    public String model;

    public boolean wifi;

    public String oaid;

    /**
     * Not set by the constructor, so it is reported as 0 unless assigned later.
     */
    public int net;

    public EventReport(
                       Context context,
                       int logLevel,
                       String eventName,
                       String eventCount,
                       String oaid) {
        this.logLevel = logLevel;
        this.eventName = eventName;
        this.eventCount = eventCount;

        // The timestamp is taken at construction, not when the event is serialised or sent.
        eventTime = System.currentTimeMillis();
        type = "sdk";
        sdkName = "HD_SDK";
        sdkVersion = "310";
        sdkVersionName = "3.10.20221108.release";
        uiVersion = "310";
        channel = "";
        // 包名
        packageName = context.getPackageName();
        // 当前应用程序的版本号
        try {
            // The version lookup can fail, for example when the package is not found. Any
            // Throwable falls back to "0", so construction never fails at this step.
            appVersionCode =
                    String.valueOf(context.getPackageManager().getPackageInfo(packageName, 0).versionCode);
        } catch (Throwable tr) {
            appVersionCode = "0";
        }
        // Copies channel, which is still the empty string here, so both channel fields start out
        // equal.
        appChannel = channel;
        // 设备系统版本
        androidVersion = Build.VERSION.SDK_INT;
        brand = Build.BRAND;
        model = Build.MODEL;
        wifi = DeviceUtil.isWifiConnected(context);

        this.oaid = oaid;
    }

    /**
     * The caller supplies the target object, so extra keys can be added before or after this call.
     * The top-level and runner objects each use an empty-string key, in separate objects.
     */
    public void fillJson(JSONObject item) throws JSONException {
        item.put("level", logLevel);

        JSONObject runner = new JSONObject();
        runner.put("type", type);
        runner.put("", sdkName);
        runner.put("version", sdkVersion);
        runner.put("channel", channel);
        runner.put("version_name", sdkVersionName);
        runner.put("ui_version", uiVersion);
        item.put("runner", runner);

        JSONObject mainApp = new JSONObject();
        mainApp.put("pkg", packageName);
        mainApp.put("version", appVersionCode);
        mainApp.put("channel", appChannel);
        item.put("mainapp", mainApp);

        JSONObject device = new JSONObject();
        // 设备系统版本，
        device.put("andver", androidVersion);
        device.put("oaid", oaid);
        device.put("brand", brand);
        device.put("model", model);
        device.put("net", net);
        device.put("iswifi", wifi);
        item.put("device", device);

        item.put("", eventName);
        item.put("ecnt", eventCount);
        item.put("etime", eventTime);
        // The retry count is always written as 0 here.
        item.put("retry", 0);
    }

    @Override
    public String toString() {
        JSONObject jsonObject = new JSONObject();
        try {
            fillJson(jsonObject);
        } catch (Throwable tr) {
            // do nothing
        }
        return jsonObject.toString();
    }
}
