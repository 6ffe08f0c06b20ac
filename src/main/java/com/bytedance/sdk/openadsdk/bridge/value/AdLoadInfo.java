/*
 * Read-only view over load fields kept under fixed 261xxx keys, with no builder; each getter looks
 * its key up in the wrapped values on every call. The nested entry under 261012 is returned
 * wrapped as an AdBidInfo.
 */
package com.bytedance.sdk.openadsdk.bridge.value;

import valueset.BridgeValues;

import com.bykv.vk.openvk.api.proto.ValueSet;

/**
 * Typed view over a ValueSet; the numbers are the bridge's value keys.
 */
public class AdLoadInfo {
    public final ValueSet values;

    public AdLoadInfo(ValueSet params) {
        // A null ValueSet becomes BridgeValues.emptyValues, so getters never need a null check.
        if (params == null)
            params = BridgeValues.emptyValues;
        values = params;
    }


    public String getPlacement() {
        return values.objectValue(261001, String.class);
    }

    public String getName() {
        return values.objectValue(261002, String.class);
    }

    public String getAdId() {
        return values.objectValue(261004, String.class);
    }

    public boolean isEnabledLoad() {
        return values.booleanValue(261003);
    }

    public String getAppName() {
        return values.objectValue(261005, String.class);
    }

    public int getStatus() {
        return values.intValue(261006);
    }

    public boolean isCached() {
        return values.booleanValue(261007);
    }

    public boolean isAutoStart() {
        return values.booleanValue(261008);
    }

    public int[] getSizes() {
        return values.objectValue(261009, int[].class);
    }

    public boolean isSkippable() {
        return values.booleanValue(261011);
    }

    public boolean isReady() {
        return values.booleanValue(261017);
    }

    public int getRetryCount() {
        return values.intValue(261013);
    }

    public int getPriority() {
        return values.intValue(261014);
    }

    public AdBidInfo getExtraParams() {
        // A new AdBidInfo is created on each call when the lookup yields a ValueSet. Otherwise the
        // result is null, so callers must check it.
        ValueSet paramsSet = values.objectValue(261012, ValueSet.class);
        return paramsSet != null ? new AdBidInfo(paramsSet) : null;
    }
}
