// Stand-in for AndroidX collection's ArrayMap (no registry here serves it as a jar): a plain
// java.util.HashMap.
package androidx.collection;

import java.util.HashMap;

public class ArrayMap<K, V> extends HashMap<K, V> {
    public ArrayMap() {
    }

    public ArrayMap(int capacity) {
        super(capacity);
    }
}
