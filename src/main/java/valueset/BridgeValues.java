/*
 * Collects values under integer keys in a mutable builder and freezes them into an immutable
 * ValueSet whose typed reads never throw. put and its typed variants write into the builder's map.
 * build copies that map into a private Values, so later puts never reach a set that was already
 * built. Reads coerce or fall back: numbers convert between widths, and a missing or mistyped key
 * gives 0, false or null. DEFAULT_BRIDGE answers every call with null and exposes the empty
 * DEFAULT_VALUES.
 */
package valueset;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds the value sets that travel over a Bridge call: each value under its slot or key number.
 * A read of a missing slot gives the type's zero (null for objects).
 */
public class BridgeValues {
    /**
     * One empty set built at class load and shared. emptyValues is the same instance.
     */
    public static final ValueSet DEFAULT_VALUES = create(0).build();
    public static final ValueSet emptyValues = DEFAULT_VALUES;
    /** Answers every call with null and carries no values. */
    public static final Bridge DEFAULT_BRIDGE = new Bridge() {
        // Ignores the method id and the arguments, so every return type, boxed or not, receives
        // null.
        @Override
        public <T> T call(int methodId, ValueSet values, Class<T> returnType) {
            return null;
        }

        @Override
        public ValueSet values() {
            return DEFAULT_VALUES;
        }
    };
    public static final Bridge emptyBridge = DEFAULT_BRIDGE;

    /**
     * Owned by this builder and changed in place by each put.
     */
    private final Map<Integer, Object> values;

    private BridgeValues(Map<Integer, Object> values) {
        this.values = values;
    }

    public static BridgeValues create() {
        return new BridgeValues(new HashMap<>());
    }

    public static BridgeValues create(int size) {
        // The floor of 1 keeps zero or negative sizes, such as create(0) for DEFAULT_VALUES, from
        // reaching HashMap with a negative capacity, which would throw.
        return new BridgeValues(new HashMap<>(Math.max(size, 1)));
    }

    public static BridgeValues copyOf(ValueSet set) {
        BridgeValues copy = create();
        // Only sets built by this class can be copied. Any other ValueSet gives an empty builder,
        // because there is no way to list its keys.
        if (set instanceof Values) {
            copy.values.putAll(((Values) set).values);
        }
        return copy;
    }

    /**
     * A second put on the same key replaces the first value, and null is stored as a value.
     */
    public BridgeValues put(int key, Object value) {
        values.put(key, value);
        return this;
    }

    public BridgeValues putInt(int key, int value) {
        // The int is boxed to Integer. Every typed put below stores its boxed value the same way.
        return put(key, value);
    }

    public BridgeValues putLong(int key, long value) {
        return put(key, value);
    }

    public BridgeValues putFloat(int key, float value) {
        return put(key, value);
    }

    public BridgeValues putBoolean(int key, boolean value) {
        return put(key, value);
    }

    public BridgeValues putString(int key, String value) {
        return put(key, value);
    }

    public BridgeValues putObject(int key, Object value) {
        return put(key, value);
    }

    public ValueSet build() {
        // The copy decouples the built set from the builder, so the builder can be reused or
        // changed afterwards.
        return new Values(new HashMap<>(values));
    }

    private static final class Values implements ValueSet {
        private final Map<Integer, Object> values;

        Values(Map<Integer, Object> values) {
            this.values = values;
        }

        private Number number(int key) {
            Object value = values.get(key);
            // Missing keys and values that are not numbers both read as 0. For example,
            // putString(1, "5") followed by intValue(1) gives 0, not 5.
            return value instanceof Number ? (Number) value : 0;
        }

        @Override
        public int intValue(int key) {
            // Narrowing follows Number.intValue. For example, putLong(1, 1L << 32) followed by
            // intValue(1) gives 0.
            return number(key).intValue();
        }

        @Override
        public long longValue(int key) {
            return number(key).longValue();
        }

        @Override
        public float floatValue(int key) {
            return number(key).floatValue();
        }

        @Override
        public double doubleValue(int key) {
            return number(key).doubleValue();
        }

        @Override
        public boolean booleanValue(int key) {
            // Only a stored Boolean.TRUE reads as true. A missing key, or the string "true", reads
            // as false.
            return Boolean.TRUE.equals(values.get(key));
        }

        @Override
        public <T> T objectValue(int key, Class<T> type) {
            Object value = values.get(key);
            // A value of the wrong type gives null rather than throwing. putInt stores an Integer,
            // so objectValue(k, Integer.class) returns it and objectValue(k, Long.class) returns
            // null.
            return type.isInstance(value) ? type.cast(value) : null;
        }
    }
}
