/*
 * Identifies a feature wait per API; equality and hash use only the API key and the feature, so
 * two keys for the same pair find the same map entry.
 */
package api.manager;

import java.util.Objects;

import util.misc.Feature;

/** A feature that a connection waits for, for one API. */
public final class FeatureKey {
    private final ApiKey apiKey;
    private final Feature feature;

    /**
     * The third argument is ignored and not stored.
     */
    public FeatureKey(ApiKey apiKey, Feature feature, Object unused) {
        this.apiKey = apiKey;
        this.feature = feature;
    }

    public static Feature getFeature(FeatureKey key) {
        return key.feature;
    }

    public static ApiKey getApiKey(FeatureKey key) {
        return key.apiKey;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof FeatureKey that && Objects.equals(apiKey, that.apiKey) && Objects.equals(feature, that.feature);
    }

    @Override
    public int hashCode() {
        return Objects.hash(apiKey, feature);
    }
}
