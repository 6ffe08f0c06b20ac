/*
 * Caches availability results per minimum APK version, so the ErrorResolver is only asked when
 * nothing cached can answer. resolveAvailability first skips clients whose shouldRetry is false,
 * then tries an exact cache hit, then reuses a success recorded for any higher version, and only
 * then calls the resolver; every computed answer is stored under the requested version. clearCache
 * empties the map, so later calls query the resolver again.
 */
package app.auth;

import android.content.Context;
import android.util.SparseIntArray;

import com.google.errorprone.annotations.ResultIgnorabilityUnspecified;

import app.api.Api;
import util.misc.ErrorResolver;

public final class ApiAvailabilityCache {
    /**
     * Maps a minimum APK version to its availability code, where 0 means available.
     */
    public final SparseIntArray availabilityCache = new SparseIntArray();
    public ErrorResolver  resolver;

    public ApiAvailabilityCache(ErrorResolver errorResolver) {
        Preconditions.checkNotNull(errorResolver);
        this.resolver = errorResolver;
    }

    public final void clearCache() {
        this.availabilityCache.clear();
    }

    @ResultIgnorabilityUnspecified
    public final int resolveAvailability(Context context, Api.Client client) {
        Preconditions.checkNotNull(context);
        Preconditions.checkNotNull(client);
        int availability = 0;
        // Clients that do not retry are reported as available (0) without touching the cache.
        if (!client.shouldRetry()) {
            return 0;
        }
        int minApkVersion = client.getMinApkVersion();
        int cachedAvailability = getCachedAvailability(context, minApkVersion);
        if (cachedAvailability != -1) {
            return cachedAvailability;
        }
        // A higher version already known to be available also satisfies this one.
        int index = 0;
        // Example: with the cache holding {12: 0} and minApkVersion 10, key 12 is higher and maps
        // to 0, so the loop breaks with availability still 0 and the resolver is not called.
        while (true) {
            if (index >= this.availabilityCache.size()) {
                // -1 here means no higher version is known to be available, so the resolver must
                // decide.
                availability = -1;
                break;
            }
            int keyAt = this.availabilityCache.keyAt(index);
            if (keyAt > minApkVersion && this.availabilityCache.get(keyAt) == 0) {
                break;
            }
            index++;
        }
        availability = availability == -1 ? this.resolver.checkAvailability(context, minApkVersion) : availability;
        this.availabilityCache.put(minApkVersion, availability);
        return availability;
    }

    public final int getCachedAvailability(Context context, int minApkVersion) {
        // Returns -1 on a miss, which resolveAvailability treats as not cached.
        return this.availabilityCache.get(minApkVersion, -1);
    }
}
