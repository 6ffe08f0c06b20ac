package addata;

/**
 * How an ad's video plays; AdRequestParams carries it as it is.
 */
public class VideoConfig {
}
