/*
 * Reads bid fields out of a ValueSet by fixed 262xxx keys, and its Builder writes the same keys
 * into a BridgeValues before wrapping the built result. Getters look up the wrapped values on
 * every call and cache nothing. The nested price is exposed through a new BidPrice view.
 */
package com.bytedance.sdk.openadsdk.bridge.value;

import valueset.BridgeValues;

import com.bykv.vk.openvk.api.proto.ValueSet;

import java.util.Map;

/**
 * Typed view over a ValueSet; the numbers are the bridge's value keys.
 */
public class AdBidInfo {
    /**
     * Public and final, so the reference never changes. A null constructor argument is swapped for
     * BridgeValues.emptyValues, so getters never dereference null.
     */
    public final ValueSet values;

    public AdBidInfo(ValueSet params) {
        if (params == null) {
            params = BridgeValues.emptyValues;
        }
        values = params;
    }

    public boolean isValid() {
        return values.booleanValue(262101);
    }

    public boolean isEnabled() {
        return values.booleanValue(262103);
    }

    public boolean isBidding() {
        return values.booleanValue(262104);
    }

    public boolean isLive() {
        return values.booleanValue(262106);
    }

    public String getTraceId() {
        return values.objectValue(262105, String.class);
    }

    public boolean isVerified() {
        return values.booleanValue(262108);
    }

    public String getSource() {
        return values.objectValue(262107, String.class);
    }

    public String getOrderId() {
        return values.objectValue(262109, String.class);
    }

    public boolean isTest() {
        return values.booleanValue(262110);
    }

    public boolean isPaused() {
        return values.booleanValue(262111);
    }

    /**
     * The lookup passes raw Map.class, so the String and Object entry types are not checked here.
     * A mismatch shows up only where entries are used.
     */
    public Map<String, Object> getExtras() {
        return values.objectValue(262119, Map.class);
    }

    public String getToken() {
        return values.objectValue(262112, String.class);
    }

    public BidPrice getPrice() {
        // The price is stored as a nested ValueSet under 262102 and is wrapped in a new BidPrice
        // on each call. When the lookup returns null this returns null, so callers must check
        // before reading min or max.
        ValueSet priceSet = values.objectValue(262102, ValueSet.class);
        return priceSet != null ? new BidPrice(priceSet) : null;
    }

    /**
     * Collects values in a BridgeValues under the same keys the getters read, and each setter
     * returns this for chaining. build() turns them into the ValueSet that the new AdBidInfo
     * wraps.
     */
    public static class Builder {
        private final BridgeValues builder;

        public Builder() {
            builder = BridgeValues.create();
        }

        public Builder setValid(boolean value) {
            builder.put(262101, value);
            return this;
        }
        public Builder setEnabled(boolean value) {
            builder.put(262103, value);
            return this;
        }

        public Builder setBidding(boolean value) {
            builder.put(262104, value);
            return this;
        }

        public Builder setLive(boolean value) {
            builder.put(262106, value);
            return this;
        }

        public Builder setTraceId(String value) {
            builder.put(262105, value);
            return this;
        }

        public Builder setVerified(boolean value) {
            builder.put(262108, value);
            return this;
        }


        public Builder setTest(boolean value) {
            builder.put(262110, value);
            return this;
        }

        public Builder setPaused(boolean value) {
            builder.put(262111, value);
            return this;
        }


        public Builder setSource(String value) {
            builder.put(262107, value);
            return this;
        }

        public Builder setOrderId(String value) {
            builder.put(262109, value);
            return this;
        }



        public Builder setToken(String value) {
            builder.put(262112, value);
            return this;
        }

        public Builder setPrice(BidPrice value) {
            builder.put(262102, value);
            return this;
        }


        /**
         * The constructor applies the emptyValues fallback here too, should builder.build() yield
         * null.
         */
        public AdBidInfo build() {
            return new AdBidInfo(builder.build());
        }

    }
}
