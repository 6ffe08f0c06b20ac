package ad;

/**
 * The native ad manager that NativeDispatchProxy hands its ad calls to.
 */
public class NativeAdManager {
}
