package ad.model;

/**
 * SDK settings handed to the channel SDK core with the ad options.
 */
public class SdkSettings {
}
