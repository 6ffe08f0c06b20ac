/*
 * Exposes a map from a class to a SparseArray of objects.
 */
package app.registry;

import android.util.SparseArray;

import java.util.HashMap;

public interface InstanceCache {
  HashMap<Class, SparseArray<Object>> ooO0OOoo();
}
