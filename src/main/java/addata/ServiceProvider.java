/*
 * Subclass of host.AdHost, not ads.AdHost, adding only a public landing type, null until set.
 */
package addata;

import host.AdHost;
import types.LandingType;

/**
 * An ad that lands on a page of its own service.
 */
public class ServiceProvider extends AdHost {
    public LandingType landingType;

    public LandingType getLandingType() {
        return landingType;
    }
}
