/*
 * Event with an int type and a varargs payload whose items are read back by position and expected
 * type.
 */
package app.callback;

/**
 * A status event from an ad: its type code and the payload that goes with it.
 */
public class AdEvent {
    private final int type;
    private final Object[] params;

    public AdEvent(int type, Object... params) {
        this.type = type;
        this.params = params;
    }

    public int getType() {
        return type;
    }

    /**
     * The first payload item when it is of the given type, else null.
     */
    public <T> T getData(Class<T> cls) {
        return getData(0, cls);
    }

    /**
     * The payload item at index when there is one of the given type, else null.
     */
    public <T> T getData(int index, Class<T> cls) {
        // A null array, which a caller can pass explicitly as the varargs, is treated like an
        // out-of-range index.
        if (params == null || index < 0 || index >= params.length) return null;
        Object value = params[index];
        // A wrong type and a null item both give null: new AdEvent(1, "x", 5).getData(1,
        // String.class) returns null because index 1 holds an Integer.
        return cls.isInstance(value) ? cls.cast(value) : null;
    }
}
