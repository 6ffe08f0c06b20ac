/*
 * Lazily created singleton that runs the manifest checks in a fixed order: declared permissions,
 * then a fixed activity entry, then an integer meta-data value. Each step signals failure by
 * throwing IllegalStateException, so the first failing check stops verify and the later ones never
 * run.
 */
package com.vivo.mobilead.util.manifest;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.vivo.mobilead.util.AdLogger;

import app.decode.StringDecoderB;
import app.decode.StringDecryptor;

public class ManifestVerifier {
    private static volatile ManifestVerifier instance;

    public static ManifestVerifier getInstance() {
        if (instance == null) {
            synchronized (ManifestVerifier.class) {
                if (instance == null) {
                    instance = new ManifestVerifier();
                }

            }
        }

        return instance;
    }

    private ManifestVerifier() {
    }

    public void checkPermissions(Context context) {
        ManifestChecker.checkPermissions(context);
    }

    public boolean checkActivity(Context context) {
        // Passes a fixed activity name; like ManifestChecker.checkActivity, this returns true or
        // throws.
        return ManifestChecker.checkActivity(context, StringDecryptor.decrypt2(new byte[]{}, 160));
    }

    private void checkMetaData(Context context) {
        // stays true when the meta-data value could not be read
        boolean isDebug = true;

        int adConfileId = -1;
        try {
            ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // getInt returns 0 when the key is absent, so a missing entry fails the comparison
            // below. If metaData itself is null, the call throws and the check is skipped.
            adConfileId = applicationInfo.metaData.getInt(StringDecoderB.decode(new byte[]{}, 31), 0);
            AdLogger.logDebug(StringDecoderB.decode(new byte[]{}, 181), StringDecryptor.decrypt2(new byte[]{}, 204) + adConfileId);
            isDebug = false;
        } catch (Exception e) {
            AdLogger.logDebug(StringDecoderB.decode(new byte[]{}, 83), StringDecryptor.decrypt2(new byte[]{}, 84));
        }
        // Worked cases: 6244 passes; 0 or any other value that was read throws; a failed read
        // skips the throw.
        if (!isDebug && adConfileId != 6244) {
            AdLogger.logDebug(StringDecoderB.decode(new byte[]{}, 158), StringDecryptor.decrypt2(new byte[]{}, 197));
            throw new IllegalStateException(StringDecryptor.decrypt2(new byte[]{}, 162));
        }
    }

    public void verify(Context context) {
        this.checkPermissions(context);
        this.checkActivity(context);
        this.checkMetaData(context);
    }
}
