// Stand-in for AndroidX collection's ArraySet (no registry here serves it as a jar): a plain
// java.util.HashSet.
package androidx.collection;

import java.util.HashSet;

public class ArraySet<E> extends HashSet<E> {
    public ArraySet() {
    }
}
