/*
 * A mutable holder, filled through its setters and attached to an event with setRequest; both
 * fields stay null until set.
 */
package stats;

import app.params.DrawableIds;

/**
 * The request part of a stats event: the ad type and the ad id.
 */
public class RequestConverter {
    public DrawableIds adType;
    public String adId;

    public void setAdType(DrawableIds adType) {
        this.adType = adType;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }
}
