/*
 * Collects device and version details into a parameter map, sends it with HttpRequest and reports
 * an available update to the caller. The inline parser turns the JSON reply into an ApkRequest,
 * and the listener then filters it. The callback fires only when the server version is newer than
 * the local plugin record, the package is not already known to PluginInfoManager, and hasUpdate is
 * true. Every other outcome, including a failed load, is only logged.
 */
package com.vivo.unionsdk.apk.verify;

import android.content.Context;
import android.os.Build;

import com.vivo.unionsdk.request.DataLoadListener;
import com.vivo.unionsdk.request.DataParser;
import com.vivo.unionsdk.request.DataResult;
import com.vivo.unionsdk.request.HttpRequest;
import com.vivo.unionsdk.request.LoadError;
import com.vivo.unionsdk.stat.DeviceIdProvider;
import com.vivo.unionsdk.update.PluginInfo;
import com.vivo.unionsdk.update.PluginInfoManager;
import com.vivo.unionsdk.module.update.check.bean.ApkRequest;
import com.vivo.unionsdk.utils.Device;
import com.vivo.unionsdk.utils.JsonParser;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.NetworkUnit;

import java.util.HashMap;

import app.decode.StringDecryptor;
import app.decode.StringDecoderB;

import org.json.JSONObject;

/**
 * 负责更新信息的获取
 */
public class UpdateRequest {

    /**
     * Returns at once, and the result arrives later through the listener. The callback runs at
     * most once per call, and only on the update path.
     */
    public static void requestUpdateInfo(final Context context, final UpdateCallback callback) {
        HashMap<String, String> requestParas = new HashMap<String, String>();

        String uuid = DeviceIdProvider.getInstance(context).getUuid();
        requestParas.put(StringDecryptor.decrypt2(new byte[]{},179), uuid);
        String modelName = Device.getProductName();
        requestParas.put(StringDecoderB.decode(new byte[]{},137), modelName);
        requestParas.put(StringDecryptor.decrypt2(new byte[]{},80), StringDecryptor.decrypt2(new byte[]{},168));
        String androidVersion = Build.VERSION.RELEASE;
        requestParas.put(StringDecryptor.decrypt2(new byte[]{},41), androidVersion);
        String sdkVersion = String.valueOf(Build.VERSION.SDK_INT);
        requestParas.put(StringDecoderB.decode(new byte[]{},15), sdkVersion);
        String networkType = NetworkUnit.getConnectionType(context);
        requestParas.put(StringDecoderB.decode(new byte[]{},30), networkType);
        // The reported host version is a fixed literal, so changing it means editing this line.
        String versionCode = String.valueOf(4771);
        requestParas.put(StringDecoderB.decode(new byte[]{},30), versionCode);

        PluginInfo localInfo = PluginInfoManager.getInstance(context).getLocalInfo();
        // When there is no local plugin record, 0 is sent, and the listener check below is skipped
        // for a null record.
        String localVersionCode = String.valueOf(localInfo != null ? localInfo.versionCode : 0L);
        requestParas.put(StringDecoderB.decode(new byte[]{},61), localVersionCode);

        DataLoadListener listener = new DataLoadListener() {

            @Override
            public void onDataLoadSucceeded(DataResult dataResult) {
                ApkRequest updateInfo = (ApkRequest)dataResult;

                // Equal versions are also skipped: local 5 against server 5 gives 5 >= 5, so
                // nothing is offered, while server 6 would pass. With no local record this test is
                // false and the later checks decide.
                if (localInfo != null && localInfo.versionCode >= updateInfo.versionCode) {
                    LOG.d(StringDecryptor.decrypt2(new byte[]{},208), StringDecoderB.decode(new byte[]{},188));
                } else {
                    // A package already registered with PluginInfoManager is not offered again,
                    // even when its version is higher.
                    if (PluginInfoManager.getInstance(context).containsPackage(updateInfo.packageName)) {
                        String msg = StringDecoderB.decode(new byte[]{},14) + updateInfo.packageName;

                        LOG.d(StringDecoderB.decode(new byte[]{},18), msg);
                    } else {
                        if (updateInfo.hasUpdate) {
                            callback.onResult(updateInfo);
                        } else {
                            LOG.d(StringDecoderB.decode(new byte[]{},86), StringDecryptor.decrypt2(new byte[]{},195));
                        }
                    }
                }
            }

            @Override
            public void onDataLoadFailed(LoadError error) {
                // A failed load ends here without calling the callback, so callers get no signal
                // that the request failed.
                LOG.e(StringDecoderB.decode(new byte[]{},113), StringDecryptor.decrypt2(new byte[]{},224));
            }
        };

        DataParser parser = new DataParser() {
            @Override
            public DataResult parseData(JSONObject jsonObject) {
                ApkRequest apkRequest = new ApkRequest();
                // A null body yields hasUpdate false with every other field left at its default,
                // which the listener treats as no update.
                if (jsonObject == null) {
                    apkRequest.hasUpdate = false;
                } else {
                    apkRequest.hasUpdate = JsonParser.getBoolean(jsonObject, StringDecoderB.decode(new byte[]{},59));
                    apkRequest.packageName = JsonParser.getString(jsonObject, StringDecryptor.decrypt2(new byte[]{},160));

                    apkRequest.versionCode = JsonParser.getInt(jsonObject, StringDecoderB.decode(new byte[]{},137));
                    apkRequest.downloadUrl = JsonParser.getString(jsonObject, StringDecryptor.decrypt2(new byte[]{},191));
                    JsonParser.getLong(jsonObject, StringDecryptor.decrypt2(new byte[]{},94));
                    apkRequest.checksum = JsonParser.getString(jsonObject, StringDecryptor.decrypt2(new byte[]{},149));
                }

                return apkRequest;
            }
        };

        String url = StringDecryptor.decrypt2(new byte[]{},169);
        // Both listener and parser must exist before this call, because sendRequest takes them
        // together with the parameters.
        HttpRequest.sendRequest(url, requestParas, listener, parser);
    }

    /**
     * Receives only results that passed every listener filter, so the argument is never null when
     * called from this class.
     */
    public interface UpdateCallback {
        void onResult(ApkRequest updateInfo);
    }
}
