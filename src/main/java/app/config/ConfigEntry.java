/*
 * Plain mutable record of six string fields that are all null until set. toString lists them and
 * prints items through Arrays.toString, which renders a null array as null.
 */
package app.config;

import java.util.Arrays;

/**
 * One entry of the server's config, as ConfigParser reads it.
 */
public class ConfigEntry {
    public String key;
    public String value;
    public String[] items;
    public String extra;
    public String detail;
    public String type;

    @Override
    public String toString() {
        return "ConfigEntry{key=" + key + ", value=" + value + ", items=" + Arrays.toString(items)
                + ", extra=" + extra + ", detail=" + detail + ", type=" + type + "}";
    }
}
