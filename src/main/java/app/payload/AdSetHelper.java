/*
 * Keeps a shared map from set name to ads and answers which named sets contain a given ad.
 */
package app.payload;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import host.AdHost;

/** The ad sets by name, each with the ads put in it (the code puts none); an ad's sets are those that hold it. */
public final class AdSetHelper {
    public static final Map<String, Set<AdHost>> sets = new ConcurrentHashMap<>();

    private AdSetHelper() {
    }

    /**
     * Scans every set on each call and returns a new HashSet, which is empty when no set holds the
     * ad. Membership is decided by each set's contains, so AdHost equality matters.
     */
    public static Set<String> getAdSets(AdHost host) {
        Set<String> names = new HashSet<>();
        for (Map.Entry<String, Set<AdHost>> entry : sets.entrySet()) {
            if (entry.getValue().contains(host)) {
                names.add(entry.getKey());
            }
        }
        return names;
    }
}
