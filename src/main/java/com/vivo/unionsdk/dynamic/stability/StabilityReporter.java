/*
 * Turns client-load timings and plugin-update outcomes into debug log lines under one tag; the
 * context parameters don't shape the output.
 */
package com.vivo.unionsdk.dynamic.stability;

import android.content.Context;

import com.vivo.unionsdk.utils.LOG;

// Timings and outcomes of loading the SDK's client and updating its plugin, logged.
public class StabilityReporter {
    private static final String TAG = "StabilityReporter";

    /**
     * The costs are plain fields the caller fills; totalCost is stored as given, not summed from
     * the other two.
     */
    public static class StabilityRecord {
        public long loadCost;
        public long initCost;
        public long totalCost;

        @Override
        public String toString() {
            // For example, costs 12, 30 and 42 print "load=12 init=30 total=42".
            return "load=" + loadCost + " init=" + initCost + " total=" + totalCost;
        }
    }

    public static void report(Context context, int appType, StabilityRecord record) {
        LOG.d(TAG, appType + " " + record);
    }

    public static void report(Context context, int code, String name, int type) {
        LOG.d(TAG, code + " " + name + " " + type);
    }

    public static void reportStart(Context context, String version) {
        LOG.d(TAG, "update start " + version);
    }

    public static void reportResult(Context context, int result, int verifyResult, String version) {
        // For example, result 1, verifyResult 0 and version "v" log "update 1/0 v".
        LOG.d(TAG, "update " + result + "/" + verifyResult + " " + version);
    }
}
