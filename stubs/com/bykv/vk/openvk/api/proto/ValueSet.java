// Stand-in for the other ad network's value set (not served by any registry): values read by
// slot or key number.
package com.bykv.vk.openvk.api.proto;

public interface ValueSet {
    int intValue(int key);

    long longValue(int key);

    float floatValue(int key);

    double doubleValue(int key);

    boolean booleanValue(int key);

    <T> T objectValue(int key, Class<T> type);
}
