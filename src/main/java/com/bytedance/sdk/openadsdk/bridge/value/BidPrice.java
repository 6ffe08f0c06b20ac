/*
 * Holds a minimum and maximum price as doubles under keys 262001 and 262002 of a ValueSet. The
 * Builder writes these keys and the getters read them back. AdBidInfo.getPrice wraps its nested
 * ValueSet in this view.
 */
package com.bytedance.sdk.openadsdk.bridge.value;

import valueset.BridgeValues;

import com.bykv.vk.openvk.api.proto.ValueSet;

/**
 * Typed view over a ValueSet; the numbers are the bridge's value keys.
 */
public class BidPrice {
    public final ValueSet values;

    /**
     * Null input becomes BridgeValues.emptyValues, so getMin and getMax need no null checks.
     */
    public BidPrice(ValueSet params) {
        if (params == null) {
            params = BridgeValues.emptyValues;
        }
        values = params;
    }

    public double getMin() {
        return values.doubleValue(262001);
    }

    public double getMax() {
        return values.doubleValue(262002);
    }

    public static class Builder {
        private final BridgeValues builder;

        public Builder() {
            builder = BridgeValues.create();
        }

        public Builder setMin(double value) {
            builder.put(262001, value);
            return this;
        }

        public Builder setMax(double value) {
            builder.put(262002, value);
            return this;
        }

        /**
         * Wraps the built values in a new BidPrice; nothing here checks that min does not exceed
         * max.
         */
        public BidPrice build() {
            return new BidPrice(builder.build());
        }
    }
}
