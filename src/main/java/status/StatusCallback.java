package status;

/**
 * The callback that the ad service's events are handed with; its callers use no member of it.
 */
public interface StatusCallback {
}
