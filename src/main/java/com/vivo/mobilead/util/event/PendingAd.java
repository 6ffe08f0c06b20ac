/*
 * A plain holder with public fields and no logic; whatever code fills it sets the fields directly.
 */
package com.vivo.mobilead.util.event;

/** An ad whose app is waiting to be installed: its package, how to bring it up once installed (1 open the app,
 * 2 the action page, 3 the landing page), its deep link, landing page and load count. */
public class PendingAd {
    public String adId;
    public int adStyle;
    public String deepLink;
    public String landingUrl;
    public int loadCount;
}
