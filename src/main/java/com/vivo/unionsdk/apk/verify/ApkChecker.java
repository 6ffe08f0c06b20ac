/*
 * Downloads a plugin apk, saves it under the app's files directory, checks it and installs it
 * through the plugin loader, reporting the outcome to a stability reporter. downloadAndVerify
 * starts an HTTP load whose callback copies the stream to a file and calls verifyApk, which
 * delegates to verifyApkPackage. That check parses the archive, reads a meta-data value and
 * compares a file digest with the request's checksum, and only after all of these pass does it
 * build a PluginInfo and install it. Each failing step returns its own code (-1, 2, 3, 4 or 5),
 * and the callback forwards that code to the reporter.
 */
package com.vivo.unionsdk.apk.verify;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.vivo.unionsdk.dynamic.stability.StabilityReporter;
import com.vivo.unionsdk.plugin.PluginLoader;
import com.vivo.unionsdk.update.PluginInfo;
import com.vivo.unionsdk.module.update.check.bean.ApkRequest;
import com.vivo.unionsdk.request.DownloadCallback;
import com.vivo.unionsdk.request.HttpRequest;
import com.vivo.unionsdk.request.LoadError;
import com.vivo.unionsdk.utils.FileUtils;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.io.File;
import java.io.InputStream;

import decode.StringDecoder;
import app.decode.StringDecryptor;

public class ApkChecker {

    /**
     * Public entry point; returns the same codes as verifyApkPackage, including 0 for an installed
     * apk.
     */
    public static int verifyApk(Context context, String apkFilePath, ApkRequest apkRequest) {
        return verifyApkPackage(context, apkFilePath, apkRequest);
    }

    // Returns 0 when the apk was checked and installed, otherwise an error code.
    private static int verifyApkPackage(Context context, String fileAbsolutePath, ApkRequest apkRequest) {
        if (context == null || apkRequest == null) {
            LOG.d(StringDecoder.decode(new byte[]{}, 142),
                    StringDecoder.decode(new byte[]{}, 180));
            return -1;
        }
        // Zero serves as the "missing" marker: an absent value, a value that converts to 0, or any
        // exception while reading leaves it at 0. A NullPointerException from an apk with no
        // meta-data also lands here, and the result is code 2.
        int apkBizV = 0;
        PackageInfo info;
        try {
            PackageManager pm = context.getPackageManager();
            int flags = PackageManager.GET_META_DATA;
            // Parses the file without installing it; a null result means the archive could not be
            // read, which gives code 3.
            info = pm.getPackageArchiveInfo(fileAbsolutePath, flags);
            if (info == null) {
                LOG.d(StringDecoder.decode(new byte[]{}, 119),
                        StringDecryptor.decrypt(new byte[]{}, 137));
                return 3;
            }
            Object apkBizVObj = info.applicationInfo.metaData.get(StringDecryptor.decrypt(new byte[]{}, 1));
            if (apkBizVObj != null) {
                apkBizV = Helpers.stringToInt(apkBizVObj.toString(), 0);
            }
        } catch (Exception e) {
            LOG.e(StringDecryptor.decrypt(new byte[]{}, 72),
                    StringDecryptor.decrypt(new byte[]{}, 121), e);
            apkBizV = 0;
        }
        // This check runs before any hashing, so a file that lacks the meta-data value is never
        // digested.
        if (apkBizV == 0) {
            LOG.e(StringDecryptor.decrypt(new byte[]{}, 114),
                    StringDecoder.decode(new byte[]{}, 143));
            return 2;
        }
        File srcFile = new File(fileAbsolutePath);
        String realMD5 = FileUtils.digest(srcFile, StringDecoder.decode(new byte[]{}, 18));
        // The check fails when the expected checksum is empty, when the digest is empty, or when
        // the two differ. The comparison ignores case, so "AB12" matches "ab12", and a request
        // that has no checksum is always rejected with code 4.
        boolean checkPackage = TextUtils.isEmpty(apkRequest.checksum)
                || TextUtils.isEmpty(realMD5)
                || !apkRequest.checksum.equalsIgnoreCase(realMD5);
        if (checkPackage) {
            LOG.e(StringDecryptor.decrypt(new byte[]{}, 219),
                    StringDecoder.decode(new byte[]{}, 151));
            return 4;
        }
        // size is set to -1 and packageName holds a second digest of the file. status carries the
        // meta-data value and downloadUrl carries the local file path instead of a remote URL.
        PluginInfo pluginInfo = new PluginInfo();
        pluginInfo.size = -1;
        pluginInfo.packageName = FileUtils.digest(srcFile, StringDecoder.decode(new byte[]{}, 162));
        pluginInfo.name = apkRequest.name;
        pluginInfo.versionCode = apkRequest.versionCode;
        pluginInfo.status = apkBizV;
        pluginInfo.downloadUrl = fileAbsolutePath;
        boolean installOk = PluginLoader.installPlugin(context, pluginInfo);
        String installMessage = StringDecoder.decode(new byte[]{}, 16) + installOk;
        LOG.d(StringDecoder.decode(new byte[]{}, 53), installMessage);
        if (!installOk) {
            return 5;
        }
        return 0;
    }

    /**
     * A null request returns before any download starts and before any stability report is sent;
     * context is not checked.
     */
    public static void downloadAndVerify(final Context context, final ApkRequest apkRequest) {
        if (apkRequest == null) {
            LOG.d(StringDecryptor.decrypt(new byte[]{}, 188),
                    StringDecryptor.decrypt(new byte[]{}, 64));
            return;
        }
        String startMessage = StringDecryptor.decrypt(new byte[]{}, 174) + apkRequest.name;
        LOG.d(StringDecoder.decode(new byte[]{}, 36), startMessage);
        DownloadCallback dataCallback = new DownloadCallback() {

            @Override
            public void onDataLoadFailed(LoadError error) {
                // A failed load is only logged, and no stability result is reported for it.
                LOG.e(StringDecoder.decode(new byte[]{}, 221),
                        StringDecryptor.decrypt(new byte[]{}, 226));
            }

            @Override
            public void onDataLoaded(InputStream inputStream) {
                PluginInfo pluginInfo = new PluginInfo();
                int newApkHostApiVersionCode = apkRequest.versionCode;
                pluginInfo.versionCode = newApkHostApiVersionCode;
                pluginInfo.name = apkRequest.name;
                pluginInfo.size = -1;
                String newVersion = String.valueOf(newApkHostApiVersionCode);
                // The start report goes out before copying. Each later outcome then reports a
                // result: a failed copy reports (1, 1), a failed verification reports (1,
                // verifyResult), and success reports (0, 0).
                StabilityReporter.reportStart(context, String.valueOf(pluginInfo.versionCode));
                String targetPath = context.getFilesDir().getAbsolutePath()
                        + StringDecryptor.decrypt(new byte[]{}, 20) + apkRequest.name;
                boolean copyOk = FileUtils.copyToFile(inputStream, new File(targetPath), false);
                if (!copyOk) {
                    StabilityReporter.reportResult(context, 1, 1, newVersion);
                    LOG.e(StringDecoder.decode(new byte[]{}, 86),
                            StringDecryptor.decrypt(new byte[]{}, 248));
                    return;
                }
                // On success this call has already installed the plugin, so nothing else is needed
                // after a 0 result.
                int verifyResult = ApkChecker.verifyApk(context, targetPath, apkRequest);
                if (verifyResult != 0) {
                    LOG.e(StringDecoder.decode(new byte[]{}, 17),
                            StringDecoder.decode(new byte[]{}, 45));
                    // Exceptions from deletion are caught so that the failure result below is
                    // still reported.
                    try {
                        PluginLoader.deletePlugin(context, pluginInfo);
                    } catch (Exception e) {
                        LOG.e(StringDecryptor.decrypt(new byte[]{}, 141),
                                StringDecoder.decode(new byte[]{}, 130));
                    }
                    StabilityReporter.reportResult(context, 1, verifyResult, newVersion);
                    return;
                }
                LOG.d(StringDecoder.decode(new byte[]{}, 152),
                        StringDecoder.decode(new byte[]{}, 211));
                StabilityReporter.reportResult(context, 0, verifyResult, newVersion);
            }
        };
        HttpRequest.loadData(apkRequest.downloadUrl, 1, null, dataCallback, null);
    }
}
