package ad.data;

/**
 * The data a native ad is rendered with; NativeAd.render hands it to the ad network.
 */
public class AdData {
}
