/*
 * Builds request URLs and their parameter maps. appendParams adds a map as encoded query
 * parameters. The append*Params methods fill the caller's map with device and app fields.
 * getPureUrl strips the query.
 */
package com.vivo.unionsdk.utils;

import android.content.Context;
import android.net.Uri;
import android.os.Build;

import java.util.Map;

public class UrlHelpers {

    public static String appendParams(String url, Map<String, String> params) {
        if (url == null || params == null || params.isEmpty()) {
            return url;
        }
        Uri.Builder builder = Uri.parse(url).buildUpon();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // appendQueryParameter encodes each key and value and appends to any existing query,
            // so a key present in both the URL and the map appears twice.
            builder.appendQueryParameter(entry.getKey(), entry.getValue());
        }
        return builder.build().toString();
    }

    public static void appendDeviceParams(Context context, Map<String, String> params) {
        // These puts overwrite any earlier values under the same keys, so the map must be mutable.
        params.put("model", Device.getProductName());
        params.put("androidVersion", String.valueOf(Build.VERSION.SDK_INT));
        params.put("imei", Device.getImei(context));
    }

    public static void appendAccountGeneralParams(Context context, Map<String, String> params) {
        appendDeviceParams(context, params);
        // appVersion takes the form versionName_versionCode, or formatPackageVersion's fallback
        // when the package cannot be read.
        params.put("appVersion", Helpers.formatPackageVersion(context));
    }

    public static String getPureUrl(String url) {
        if (url == null) {
            return null;
        }
        int end = url.indexOf('?');
        // For example, "a/b?x=1" gives "a/b"; a URL without '?' is returned whole.
        return end < 0 ? url : url.substring(0, end);
    }

    // No signing key is known to this build: post requests go unsigned.
    public static String[] getSignParamForPostRequest(Map<String, String> params) {
        return new String[0];
    }
}
