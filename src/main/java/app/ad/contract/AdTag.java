package app.ad.contract;

/**
 * Marker interface.
 */
public interface AdTag {
}
