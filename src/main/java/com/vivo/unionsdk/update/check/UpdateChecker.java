/*
 * Starts an update check and, when a result arrives while Wi-Fi is connected, hands it to
 * ApkChecker for download and verification. checkUpdate only triggers the request, and everything
 * after it runs later in the callback. update leads straight to handleUpdate, so a caller that
 * already holds an ApkRequest skips both the check and the Wi-Fi test.
 */
package com.vivo.unionsdk.update.check;

import android.content.Context;

import com.vivo.unionsdk.apk.verify.ApkChecker;
import com.vivo.unionsdk.apk.verify.UpdateRequest;
import com.vivo.unionsdk.module.update.check.bean.ApkRequest;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.NetworkUnit;

import app.decode.StringDecryptor;
import app.decode.StringDecoderB;

/**
 * 负责处理更新逻辑
 */
public class UpdateChecker {

    public static void update(Context context, ApkRequest apkRequest) {
        handleUpdate(context, apkRequest);
    }

    public static void checkUpdate(final Context context) {
        UpdateRequest.requestUpdateInfo(context, new UpdateRequest.UpdateCallback() {
            @Override
            public void onResult(ApkRequest apkInfo) {
                if (apkInfo == null) {
                    LOG.d(StringDecoderB.decode(new byte[]{},102),StringDecoderB.decode(new byte[]{},95));
                    return;
                }

                String msg = StringDecryptor.decrypt2(new byte[]{},210) + apkInfo.packageName;
                LOG.d(StringDecryptor.decrypt2(new byte[]{},192), msg);

                // Without Wi-Fi the result is logged and dropped. Nothing retries here, so a later
                // checkUpdate must request again.
                if(NetworkUnit.isWifiConnected(context)) {
                    LOG.d(StringDecoderB.decode(new byte[]{},75),StringDecryptor.decrypt2(new byte[]{},32));
                    update(context, apkInfo);
                }
            }
        });
    }

    private static void handleUpdate(Context context, ApkRequest apkRequest) {
        ApkChecker.downloadAndVerify(context, apkRequest);
    }
}
