/*
 * Describes an ad slot request as a ValueSet keyed in the 260xxx range. Getters read typed values
 * (strings, ints, floats, booleans, int arrays, a TTAdLoadType) by key, and the Builder writes
 * them. The Builder starts either empty or from an existing instance's values via
 * BridgeValues.copyOf, then sets chosen keys and builds a new AdSlotParams. Keys 260011, 260023
 * and 260026 have getters but no setter, so they hold values only when the ValueSet is supplied
 * directly or seeded through the copying Builder.
 */
package com.bytedance.sdk.openadsdk.bridge.value;

import valueset.BridgeValues;

import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.TTAdLoadType;

/**
 * Typed view over a ValueSet; the numbers are the bridge's value keys.
 */
public class AdSlotParams {
    /**
     * Public and final; the constructor substitutes BridgeValues.emptyValues for null, so every
     * getter can read without a null check.
     */
    public final ValueSet values;

    public AdSlotParams(ValueSet params) {
        if (params == null)
            params = BridgeValues.emptyValues;
        values = params;
    }

    public String getCodeId() {
        return values.objectValue(260024, String.class);
    }

    public int getAdCount() {
        return values.intValue(260018);
    }

    public int[] getExpressSizes() {
        return values.objectValue(260017, int[].class);
    }

    public boolean isDeepLink() {
        return values.booleanValue(260005);
    }

    public boolean isAutoPlay() {
        return values.booleanValue(260011);
    }

    /**
     * Read with floatValue, matching setVolume, which stores a float under the same key;
     * setExpressWidth and getExpressWidth pair the same way.
     */
    public float getVolume() {
        return values.floatValue(260009);
    }

    public String getAppId() {
        return values.objectValue(260002, String.class);
    }

    public int getOrientation() {
        return values.intValue(260015);
    }

    public String getUserId() {
        return values.objectValue(260004, String.class);
    }

    public float getExpressWidth() {
        return values.floatValue(260008);
    }

    public int getWidth() {
        return values.intValue(260006);
    }

    public int getNeedCount() {
        return values.intValue(260016);
    }

    public boolean isAllowBackground() {
        return values.booleanValue(260026);
    }

    public int getTimeoutMs() {
        return values.intValue(260025);
    }

    public String getRewardName() {
        return values.objectValue(260013, String.class);
    }

    public boolean isMuted() {
        return values.booleanValue(260010);
    }

    public int getRewardAmount() {
        return values.intValue(260020);
    }

    public String getMediaExtra() {
        return values.objectValue(260014, String.class);
    }

    /**
     * Looks the value up as a TTAdLoadType object by class. No Builder setter writes 260023, so a
     * value appears only in a ValueSet that already carries it.
     */
    public TTAdLoadType getLoadType() {
        return values.objectValue(260023, TTAdLoadType.class);
    }

    public String getExtraInfo() {
        return values.objectValue(260019, String.class);
    }

    public String getSlotName() {
        return values.objectValue(260001, String.class);
    }

    public String getBidToken() {
        return values.objectValue(260021, String.class);
    }

    public String getExpressTitle() {
        return values.objectValue(260022, String.class);
    }

    public int getHeight() {
        return values.intValue(260007);
    }

    /**
     * setMaxDuration writes the same seven-digit key 2600012, so a value set there is read back
     * here. Changing either key alone would break the pair.
     */
    public int getMaxDuration() {
        return values.intValue(2600012);
    }

    public String getCallerName() {
        return values.objectValue(260003, String.class);
    }

    /**
     * Accumulates puts in a BridgeValues, and each setter returns this for chaining. build() turns
     * the collected values into the ValueSet that the new AdSlotParams wraps.
     */
    public static class Builder {
        private final BridgeValues builder;

        public Builder() {
            builder = BridgeValues.create();
        }

        /**
         * Seeds the builder from copy.values through BridgeValues.copyOf instead of an empty
         * create(). A null copy throws a NullPointerException here when copy.values is read.
         */
        public Builder(AdSlotParams copy) {
            builder = BridgeValues.copyOf(copy.values);
        }

        public Builder setCodeId(String value) {
            builder.put(260024, value);
            return this;
        }

        public Builder setExpressSizes(int[] values) {
            builder.put(260017, values);
            return this;
        }

        public Builder setAdCount(int value) {
            builder.put(260018, value);
            return this;
        }

        public Builder setHeight(int value) {
            builder.put(260007, value);
            return this;
        }

        public Builder setExpressWidth(float value) {
            builder.put(260008, value);
            return this;
        }

        public Builder setWidth(int value) {
            builder.put(260006, value);
            return this;
        }

        public Builder setVolume(float value) {
            builder.put(260009, value);
            return this;
        }

        public Builder setDeepLink(boolean value) {
            builder.put(260005, value);
            return this;
        }

        public Builder setMuted(boolean value) {
            builder.put(260010, value);
            return this;
        }

        public Builder setAppId(String value) {
            builder.put(260002, value);
            return this;
        }

        public Builder setCallerName(String value) {
            builder.put(260003, value);
            return this;
        }

        public Builder setUserId(String value) {
            builder.put(260004, value);
            return this;
        }

        public Builder setNeedCount(int value) {
            builder.put(260016, value);
            return this;
        }

        public Builder setMaxDuration(int value) {
            builder.put(2600012, value);
            return this;
        }

        public Builder setTimeoutMs(int value) {
            builder.put(260025, value);
            return this;
        }

        public Builder setOrientation(int value) {
            builder.put(260015, value);
            return this;
        }

        public Builder setRewardName(String value) {
            builder.put(260013, value);
            return this;
        }

        public Builder setRewardAmount(int value) {
            builder.put(260020, value);
            return this;
        }

        public Builder setMediaExtra(String value) {
            builder.put(260014, value);
            return this;
        }

        public Builder setExpressTitle(String value) {
            builder.put(260022, value);
            return this;
        }

        public Builder setSlotName(String value) {
            builder.put(260001, value);
            return this;
        }

        public Builder setExtraInfo(String value) {
            builder.put(260019, value);
            return this;
        }

        public Builder setBidToken(String value) {
            builder.put(260021, value);
            return this;
        }

        /**
         * The AdSlotParams constructor applies the emptyValues fallback if builder.build() yields
         * null.
         */
        public AdSlotParams build() {
            return new AdSlotParams(builder.build());
        }
    }
}
