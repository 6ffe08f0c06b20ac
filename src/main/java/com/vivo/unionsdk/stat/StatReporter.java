/*
 * Every report method writes one debug line through LOG under the StatReporter tag. The Context
 * and Activity arguments are passed along but never read, so a call has no effect beyond the log.
 * The Activity overloads end in the Context varargs form, and the map-based methods log their
 * arguments joined by slashes and spaces.
 */
package com.vivo.unionsdk.stat;

import android.app.Activity;
import android.content.Context;

import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.utils.LOG;

import java.util.Arrays;
import java.util.Map;

// The SDK's usage events. The statistics server is not in this build: events go to the log.
public class StatReporter {
    private static final String TAG = "StatReporter";

    public static void reportEvent(Context context, String event, String... values) {
        // Arrays.toString prints a null array as null and an empty one as [], so reportBasic logs
        // "basic []".
        LOG.d(TAG, event + " " + Arrays.toString(values));
    }

    public static void reportEvent(Activity activity, String event, String[] values) {
        // The cast selects the Context varargs overload. Without it the call would resolve to this
        // more specific method again and recurse.
        reportEvent((Context) activity, event, values);
    }

    public static void reportBasic(Context context) {
        reportEvent(context, "basic");
    }

    public static void reportPayStart(Activity activity, VivoPayInfo payInfo) {
        // The order number is a single String, not an array, so this resolves to the Context
        // varargs form with one value. A null payInfo logs "payStart [null]".
        reportEvent(activity, "payStart", payInfo == null ? null : payInfo.getCpOrderNo());
    }

    public static void reportWithDefaults(Map<String, String> params, Context context) {
        LOG.d(TAG, String.valueOf(params));
    }

    public static void reportWithPosition(Map<String, String> params, Context context, int appType,
                                          String packageName, String position) {
        // For example, package p, type 1 and position top log as "p/1/top {k=v}".
        LOG.d(TAG, packageName + "/" + appType + "/" + position + " " + params);
    }

    public static void reportWithPositionAndTag(Map<String, String> params, Context context, int appType,
                                                String packageName, String userId, String openId) {
        LOG.d(TAG, packageName + "/" + appType + " " + userId + " " + openId + " " + params);
    }
}
