/*
 * Holds one AdHost; the constructor is private, so create is the only way to build one.
 */
package report;

import host.AdHost;

/**
 * Reports on one ad request; made for the ad the request is for.
 */
public class RequestConverter {
    public final AdHost ad;

    private RequestConverter(AdHost ad) {
        this.ad = ad;
    }

    public static RequestConverter create(AdHost ad) {
        return new RequestConverter(ad);
    }
}
