/*
 * Looks up a service implementation by class across an ordered list of registries loaded
 * reflectively when the class is first initialised. loadRegistries builds each named class through
 * its no-argument constructor and keeps those that load, so the list may be empty. create then
 * asks each cache in turn for its class-to-SparseArray map and returns the first stored value for
 * the requested type, so earlier names in REGISTRIES win.
 */
package app.registry;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Finds the implementation registered for a service type: the first entry that an instance cache
 * maps the type to. The caches are the registries that implement InstanceCache; one whose class or
 * native map can't be had is passed over.
 */
public final class VisibilityCreator {
    public static final String[] REGISTRIES = {"com.seltalor.ServiceRegistry", "com.welnofen.ModuleRegistry"};
    public static final VisibilityCreator INSTANCE = new VisibilityCreator(loadRegistries());

    public final List<InstanceCache> caches;

    public VisibilityCreator(List<InstanceCache> caches) {
        this.caches = caches;
    }

    public static List<InstanceCache> loadRegistries() {
        List<InstanceCache> caches = new ArrayList<>();
        for (String name : REGISTRIES) {
            try {
                caches.add((InstanceCache) Class.forName(name).getDeclaredConstructor().newInstance());
            } catch (ReflectiveOperationException | LinkageError e) {
                // This registry is not in the program.
            }
        }
        return caches;
    }

    /**
     * Returns null when no cache has a non-empty entry for the type; type.cast throws
     * ClassCastException if the stored value is not an instance of it.
     */
    public <T> T create(Class<T> type) {
        for (InstanceCache cache : caches) {
            HashMap<Class, SparseArray<Object>> map;
            try {
                map = cache.ooO0OOoo();
            } catch (LinkageError e) {
                // The map is built by the packer's native code, which is not loaded.
                continue;
            }
            SparseArray<Object> found = map == null ? null : map.get(type);
            if (found != null && found.size() > 0) {
                return type.cast(found.valueAt(0));
            }
        }
        return null;
    }
}
