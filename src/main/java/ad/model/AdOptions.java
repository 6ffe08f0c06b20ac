package ad.model;

/**
 * Ad options handed to the channel SDK core.
 */
public class AdOptions {
}
